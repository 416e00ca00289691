/*
 * View click listener that dismisses the AlertDialog passed in at construction. Type 0 and every
 * other type do the same dismiss and differ only in the name the null check reports.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;
import com.evlenor.postermaker.activity.ui.SplashActivity;
import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int type;
    public final AlertDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Dialog appDialog = this.dialog;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                // With a null dialog, checkNotNullParameter throws NullPointerException on the
                // first click rather than at construction time.
                Intrinsics.checkNotNullParameter(appDialog, "$dialog");
                appDialog.dismiss();
                return;
            default:
                Dialog splashDialog = this.dialog;
                int defaultState = SplashActivity.defaultState;
                Intrinsics.checkNotNullParameter(splashDialog, "$dialog");
                splashDialog.dismiss();
                return;
        }
    }

    public DismissDialogClickListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}
