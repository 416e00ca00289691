package app.photopicker;

import android.view.View;

import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves two buttons. The action passed at construction picks which one.
 */
public final class PickerBackOrRetryListener implements View.OnClickListener {
    // 0 goes back, any other value reloads the picker
    public final int action;
    public final UnsplashPickerActivity activity;

    public PickerBackOrRetryListener(UnsplashPickerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                UnsplashPickerActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            // Any non-zero action lands here, not just 1. The field mCurrentState is set to 2 before updateUiFromState() is
            // called.
            default: {
                UnsplashPickerActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setMCurrentState(UnsplashPickerActivity.STATE_SEARCHING);
                activity.updateUiFromState();
                return;
            }
        }
    }
}
