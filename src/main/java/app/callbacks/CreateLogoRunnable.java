/*
 * Runnable for CreateLogoActivity whose type, fixed at construction, selects the work. Type 0
 * hides the binding's containerLayout, makes layControlsButton visible and sets its image to the
 * layer_bt drawable. Any other type clears Glide's disk cache and then sleeps for 100 ms on the
 * calling thread.
 */
package app.callbacks;

import app.binding.EditorLayoutBinding;
import com.bumptech.glide.Glide;
import com.evlenor.postermaker.R;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CreateLogoRunnable implements Runnable {
    public final int type;
    public final CreateLogoActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                CreateLogoActivity createLogoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                Intrinsics.checkNotNullParameter(createLogoActivity, "this$0");
                EditorLayoutBinding editorLayoutBinding = createLogoActivity.binding;
                // If binding was never set, the Kotlin helper throws
                // UninitializedPropertyAccessException naming "binding". This branch must
                // therefore run after the activity has assigned it. The same check repeats before
                // each later use.
                if (editorLayoutBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE, and the 0 used below is View.VISIBLE.
                editorLayoutBinding.containerLayout.setVisibility(8);
                EditorLayoutBinding controlsBinding = createLogoActivity.binding;
                if (controlsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                controlsBinding.layControlsButton.setVisibility(0);
                EditorLayoutBinding iconBinding = createLogoActivity.binding;
                if (iconBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                iconBinding.layControlsButton.setImageResource(R.drawable.layer_bt);
                return;
            default:
                CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion logoCompanion = CreateLogoActivity.Companion;
                Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                try {
                    // Glide requires clearDiskCache to run off the main thread, so this branch
                    // must be run on a background thread.
                    Glide.get(logoActivity).clearDiskCache();
                    Thread.sleep(100L);
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    public CreateLogoRunnable(CreateLogoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
