/*
 * View click listener that closes the AlertDialog given at construction, with the type picking the
 * variant. Type 1 dismisses only while the dialog is showing, and type 0 or any other value
 * dismisses unconditionally. Each branch null-checks the dialog first, so a null dialog throws
 * NullPointerException on click.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;
import com.evlenor.postermaker.activity.ui.ShareImageActivity;
import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int type;
    public final AlertDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Dialog appDialog = this.dialog;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                Intrinsics.checkNotNullParameter(appDialog, "$dialog");
                appDialog.dismiss();
                return;
            case 1:
                AlertDialog createdDialog = this.dialog;
                CreateLogoActivity.Companion logoCompanion = CreateLogoActivity.Companion;
                Intrinsics.checkNotNullParameter(createdDialog, "$create");
                // The guard stops a click from calling dismiss on a dialog that is already gone.
                if (createdDialog.isShowing()) {
                    createdDialog.dismiss();
                }
                return;
            default:
                Dialog shareDialog = this.dialog;
                int defaultValue = ShareImageActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(shareDialog, "$dialog");
                shareDialog.dismiss();
                return;
        }
    }

    public DialogDismissClickListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}
