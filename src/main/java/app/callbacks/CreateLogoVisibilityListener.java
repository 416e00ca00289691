/*
 * Click handler for logo editor dialogs in which every mode first dismisses the dialog. Mode 0
 * then clears the canvas, hides the canvas container and starts an asynchronous task built from
 * three action objects; mode 1 shows the sticker tab strip and hides the other panels; any other
 * mode resets the logo. The binding is read anew before each view change, and each read throws if
 * the activity's binding has not been initialised.
 */
package app.callbacks;

import android.view.View;

import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import app.binding.EditorLayoutBinding;
import app.font.AsyncKtKt;

public final class CreateLogoVisibilityListener implements View.OnClickListener {

    public final int mode;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final CreateLogoActivity activity;

    public CreateLogoVisibilityListener(androidx.appcompat.app.AlertDialog dialog, CreateLogoActivity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final android.app.Dialog dialog = this.dialog;
                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                dialog.dismiss();
                // clearCanvas runs before the container is hidden and before the task starts, so
                // the task begins only after the clear call has returned.
                logoActivity.clearCanvas();

                EditorLayoutBinding binding = logoActivity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // 8 is View.GONE, so the container also gives up its layout space, unlike the
                // INVISIBLE panels in mode 1.
                binding.includelayRemove.rootView.setVisibility(8);

                // The task is given the activity's lifecycle scope and three actions in this
                // order: a shared no-op instance, then a save action and a close action, both
                // built around the same activity; which stage each runs in is decided by
                // executeAsyncTask.
                AsyncKtKt.executeAsyncTask(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(logoActivity), NoOpAction.INSTANCE, new CreateLogoSaveAction(logoActivity), new CloseLogoAction(logoActivity));

                return;
            }

            case 1: {
                final android.app.Dialog dialog = this.dialog;
                final CreateLogoActivity activity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

                dialog.dismiss();
                EditorLayoutBinding binding;
                binding = activity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only the tab strip becomes visible; the sticker list and both text panels are
                // set INVISIBLE, keeping their space in the layout.
                binding.stickerTabLayout.setVisibility(View.VISIBLE);
                binding = activity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.stickerListLayout.setVisibility(View.INVISIBLE);
                binding = activity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.textMainLayout.setVisibility(View.INVISIBLE);
                binding = activity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.textEditLayout.setVisibility(View.INVISIBLE);

                return;
            }

            default: {
                final android.app.Dialog dialog = this.dialog;
                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                dialog.dismiss();
                // Any mode other than 0 and 1 ends here, dismissing before the reset.
                logoActivity.resetLogo();
                return;
            }

        }
    }


}
