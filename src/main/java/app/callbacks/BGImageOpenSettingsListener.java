/*
 * Dialog button handler that cancels the dialog it belongs to. It then opens this app's details
 * page in system Settings through the activity's settingsLauncher.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evlenor.postermaker.activity.ui.BGImageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BGImageOpenSettingsListener implements DialogInterface.OnClickListener {
    public final BGImageActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BGImageActivity bGImageActivity = this.activity;
        int defaultCode = BGImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(bGImageActivity, "this$0");
        dialogInterface.cancel();
        // The package: URI built from getPackageName points the Settings intent at this app rather
        // than at a general list.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", bGImageActivity.getPackageName(), null));
        bGImageActivity.settingsLauncher.launch(intent);
    }

    public BGImageOpenSettingsListener(BGImageActivity activity) {
        this.activity = activity;
    }
}
