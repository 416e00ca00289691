/*
 * Click handler for buttons in the logo editor's dialogs, choosing among four actions by mode. It
 * either delegates to a static handler, dismisses the dialog and resets the logo, or requests
 * storage and camera permissions and closes the dialog. Mode 3 is set by the two-argument
 * constructor, whose parameter order is activity then dialog, the reverse of the three-argument
 * one; that mode reaches the default branch.
 */
package app.callbacks;

import android.view.View;

import com.karumi.dexter.Dexter;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;


public final class CreateLogoDialogListener implements View.OnClickListener {

    public final int mode;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final CreateLogoActivity activity;

    public CreateLogoDialogListener(androidx.appcompat.app.AlertDialog dialog,
                                    CreateLogoActivity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Both the dialog and the activity are handed to the static method, which decides
                // what to do with them.
                CreateLogoActivity.handleLogoChoice(dialog, activity);
                break;
            case 1: {
                {
                    final android.app.Dialog dialog = this.dialog;
                    final CreateLogoActivity logoActivity = this.activity;
                    CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                    dialog.dismiss();
                    logoActivity.resetLogo();
                }
                break;
            }
            case 2: {
                {
                    final androidx.appcompat.app.AlertDialog dialog = this.dialog;
                    final CreateLogoActivity logoActivity = this.activity;
                    CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$create");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                    // Unlike mode 1, this branch dismisses only when the dialog is still showing,
                    // so a dialog already closed elsewhere is not dismissed again.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    logoActivity.resetLogo();
                }
                break;
            }
            default: {
                {
                    final CreateLogoActivity logoActivity = this.activity;
                    final android.app.Dialog alertDialog = this.dialog;
                    CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                    // Dexter requests the three permissions; CameraPermissionListener receives the
                    // grant result and LogoResultListener with code 6 receives request errors.
                    // onSameThread makes the callbacks run on the calling thread rather than on a
                    // background one.
                    Dexter.withContext(logoActivity)
                            .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                            .withListener(new CameraPermissionListener(logoActivity))
                            .withErrorListener(new LogoResultListener(logoActivity, 6))
                            .onSameThread()
                            .check();
                    // The dialog is dismissed right after check() returns, without waiting for the
                    // user's answer.
                    alertDialog.dismiss();
                }
                break;
            }
        }
    }

    public CreateLogoDialogListener(CreateLogoActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        // Fixed at 3 so clicks go to the permission branch.
        this.mode = 3;
        this.activity = activity;
        this.dialog = dialog;
    }
}
