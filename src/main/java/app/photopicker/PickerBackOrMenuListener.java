/*
 * Routes a click to one of two actions on the picker activity, chosen by the code given at
 * construction: going back, or returning the selected photos as the activity's result.
 */
package app.photopicker;

import android.view.View;

import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PickerBackOrMenuListener implements View.OnClickListener {
    // 0 goes back, any other value triggers the activity's second action
    public final int action;
    public final UnsplashPickerActivity activity;

    public PickerBackOrMenuListener(UnsplashPickerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                UnsplashPickerActivity activity = this.activity;
                // Throws if the listener was built with a null activity, before any action runs.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            // Every nonzero code, not only 1, sends the photos.
            default: {
                UnsplashPickerActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.sendPhotosAsResult();
                return;
            }
        }
    }
}
