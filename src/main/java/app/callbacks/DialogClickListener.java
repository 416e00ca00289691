/*
 * View click listener that closes an AlertDialog fixed at construction. The type changes only how
 * the dialog is closed and which name the null check reports. Type 0 dismisses only while the
 * dialog is showing, while types 1, 2 and any other value dismiss unconditionally.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;
import com.evlenor.postermaker.activity.ui.NewHomeActivity;
import com.evlenor.postermaker.activity.ui.ShareImageActivity;
import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 adds an isShowing guard, and every other value dismisses directly.
     */
    public final int type;
    public final AlertDialog target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AlertDialog createdDialog = this.target;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                // checkNotNullParameter throws NullPointerException with the given name when
                // target is null. A listener built with a null dialog therefore fails on its first
                // click.
                Intrinsics.checkNotNullParameter(createdDialog, "$create");
                // Skips dismiss for a dialog that is no longer showing.
                if (createdDialog.isShowing()) {
                    createdDialog.dismiss();
                    return;
                }
                return;
            case 1:
                Dialog alertDialog = this.target;
                CreateLogoActivity.Companion logoCompanion = CreateLogoActivity.Companion;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            case 2:
                Dialog homeDialog = this.target;
                int defaultState = NewHomeActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(homeDialog, "$dialog");
                homeDialog.dismiss();
                return;
            default:
                Dialog shareDialog = this.target;
                int defaultValue = ShareImageActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(shareDialog, "$dialog");
                shareDialog.dismiss();
                return;
        }
    }

    public DialogClickListener(AlertDialog target, int type) {
        this.type = type;
        this.target = target;
    }
}
