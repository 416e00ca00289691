package app.callbacks;

import android.view.View;

import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import app.binding.EditorLayoutBinding;
import dialogs.AppDialog;
import app.font.AsyncKt;

/**
 * Dialog button handler. Mode 0 clears and saves, mode 1 returns to the sticker tabs, and any
 * other value resets the logo.
 */
public final class CreateLogoVisibilityListener implements View.OnClickListener {

    public final int mode;
    public final androidx.appcompat.app.b_2 dialog;
    public final CreateLogoActivity activity;

    public CreateLogoVisibilityListener(androidx.appcompat.app.b_2 dialog, CreateLogoActivity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final AppDialog dialog = this.dialog;
                final CreateLogoActivity this_ = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.companion;
                z.d_2.i(dialog, "$dialog");
                z.d_2.i(this_, "this$0");
                dialog.dismiss();
                this_.clearCanvas();

                EditorLayoutBinding binding = this_.binding;
                // binding must be set before any click reaches this handler; if it is still null
                // the branch ends in a throw.
                if (binding == null) {
                    z.d_2.z("binding");
                    throw null;
                }

                // 8 is View.GONE, so the remove panel also gives up its layout space.
                binding.layRemovePanel.removePanelView.setVisibility(8);

                // The save runs through executeAsyncTask with CreateLogoSaveAction and
                // CloseLogoAction. This handler returns at once without waiting for it.
                AsyncKt.executeAsyncTask(androidx.activity.j_2.z(this_), NoOpAction2.INSTANCE, new CreateLogoSaveAction(this_), new CloseLogoAction(this_));

                return;
            }

            case 1: {
                final AppDialog dialog = this.dialog;
                final CreateLogoActivity activity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.companion;
                z.d_2.i(dialog, "$dialog");
                z.d_2.i(activity, "this$0");

                dialog.dismiss();
                EditorLayoutBinding binding;
                binding = activity.binding;
                if (binding == null) {
                    z.d_2.z("binding");
                    throw null;
                }
                // Only the sticker tabs become visible. The other three panels go INVISIBLE rather
                // than GONE, so they keep their place in the layout.
                binding.stickerTabLayout.setVisibility(View.VISIBLE);
                binding = activity.binding;
                if (binding == null) {
                    z.d_2.z("binding");
                    throw null;
                }
                binding.stickerListLayout.setVisibility(View.INVISIBLE);
                binding = activity.binding;
                if (binding == null) {
                    z.d_2.z("binding");
                    throw null;
                }
                binding.textMainLayout.setVisibility(View.INVISIBLE);
                binding = activity.binding;
                if (binding == null) {
                    z.d_2.z("binding");
                    throw null;
                }
                binding.textEditLayout.setVisibility(View.INVISIBLE);

                return;
            }

            default: {
                final AppDialog dialog = this.dialog;
                final CreateLogoActivity this_ = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.companion;
                z.d_2.i(dialog, "$dialog");
                z.d_2.i(this_, "this$0");
                dialog.dismiss();
                this_.resetLogo();
                return;
            }

        }
    }


}
