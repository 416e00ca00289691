package app.callbacks;

import android.view.View;

import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import app.background.MyDesignsFragment;
import dialogs.AppDialog;

/**
 * Both modes only dismiss the bottom sheet. The mode just decides which screen's static value is
 * read first (CreateLogoActivity for 0, MyDesignsFragment otherwise), so a click has the same
 * result in every mode.
 */
public final class BottomSheetDismissListener implements View.OnClickListener {

    public final int mode;
    public final com.google.android.material.bottomsheet.a_2 bottomSheet;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.a_2 bottomSheet, int mode) {
        this.mode = mode;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final AppDialog bottomSheetDialog = this.bottomSheet;
                CreateLogoActivity.Companion companion = CreateLogoActivity.companion;
                z.d_2.i(bottomSheetDialog, "$bottomSheetDialog");
                bottomSheetDialog.dismiss();

                return;
            }

            default: {

                final AppDialog bottomSheetDialog = this.bottomSheet;
                int DEFAULT_SCOPE_ID = MyDesignsFragment.DEFAULT_SCOPE;
                z.d_2.i(bottomSheetDialog, "$bottomSheetDialog");
                bottomSheetDialog.dismiss();
                return;
            }

        }


    }
}
