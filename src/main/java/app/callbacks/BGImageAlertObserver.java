/*
 * Reacts to each NetworkChecker value sent to this lifecycle Observer for BGImageActivity. When
 * the value reports a VPN, it calls UiUtils.showNotPrivateDialog with the activity and a
 * BGDialogSetup built over the same dialog holder. Otherwise it dismisses whatever dialog the
 * holder contains at that moment.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import com.evlenor.postermaker.activity.ui.BGImageActivity;
import android.app.Dialog;
import app.font.NetworkChecker;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;
import app.util2.UiUtils;

public final class BGImageAlertObserver implements Observer {
    public final BGImageActivity activity;
    /**
     * Shared mutable holder whose element is read on every change, so a dialog stored after this
     * observer was built is still the one that gets dismissed.
     */
    public final ObjectRef alertDialog;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BGImageActivity bGImageActivity = this.activity;
        ObjectRef alertDialogRef = this.alertDialog;
        NetworkChecker networkChecker = (NetworkChecker) obj;
        int defaultCode = BGImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(bGImageActivity, "this$0");
        Intrinsics.checkNotNullParameter(alertDialogRef, "$alertDialog");
        if (networkChecker.isVpn()) {
            UiUtils.showNotPrivateDialog(bGImageActivity, new BGDialogSetup(alertDialogRef, bGImageActivity));
            return;
        }
        // A null element means no dialog has been stored yet, and the call then does nothing.
        Dialog dialog = (AlertDialog) alertDialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public BGImageAlertObserver(BGImageActivity activity, ObjectRef alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }
}
