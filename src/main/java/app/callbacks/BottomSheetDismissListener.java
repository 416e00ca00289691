/*
 * Click handler that dismisses the bottom sheet it was built with. The mode value does not change
 * the outcome: both branches null-check the stored sheet and dismiss it, differing only in which
 * host class's constant they read.
 */
package app.callbacks;

import android.view.View;

import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import app.background.MyDesignsFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetDismissListener implements View.OnClickListener {

    /**
     * Picks the branch; both branches end in the same dismiss call, so callers may pass any value.
     */
    public final int mode;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, int mode) {
        this.mode = mode;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final BottomSheetDialog bottomSheetDialog = this.bottomSheet;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                // Throws before dismissing if the sheet was null at construction.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                bottomSheetDialog.dismiss();

                return;
            }

            default: {

                final BottomSheetDialog bottomSheetDialog = this.bottomSheet;
                int DEFAULT_SCOPE_ID = MyDesignsFragment.DEFAULT_SCOPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                bottomSheetDialog.dismiss();
                return;
            }

        }


    }
}
