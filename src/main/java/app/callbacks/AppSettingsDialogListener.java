/*
 * Dialog button handler that sends the user to this app's details screen in the system settings.
 * The owner is cast by mode: 0 expects the logo editor activity and any other value the home
 * activity, so an owner of the wrong type throws ClassCastException on click. Both branches cancel
 * the dialog first and then start the settings intent through the launcher held by that activity,
 * which is where any result is received.
 */
package app.callbacks;

import com.evlenor.postermaker.activity.ui.CreateLogoActivity;
import com.evlenor.postermaker.activity.ui.NewHomeActivity;

public final class AppSettingsDialogListener implements android.content.DialogInterface.OnClickListener {


    /**
     * Selects which activity type owner is cast to; only 0 gets its own branch.
     */
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity owner;

    public AppSettingsDialogListener(androidx.appcompat.app.AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {

                final CreateLogoActivity logoActivity = (CreateLogoActivity) owner;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                dialog.cancel();
                android.content.Intent intent = new android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Builds a "package:<name>" URI so the settings screen opens on this app rather
                // than on a general list.
                android.net.Uri uri = android.net.Uri.fromParts("package", logoActivity.getPackageName(), null);
                intent.setData(uri);

                logoActivity.settingsLauncher.launch(intent);


                break;
            }
            default: {

                final NewHomeActivity homeActivity = (NewHomeActivity) owner;
                int defaultState = NewHomeActivity.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                dialog.cancel();
                android.content.Intent intent = new android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                android.net.Uri uri = android.net.Uri.fromParts("package", homeActivity.getPackageName(), null);
                intent.setData(uri);


                homeActivity.getSettingsLauncher().launch(intent);
            }
        }
    }
}
