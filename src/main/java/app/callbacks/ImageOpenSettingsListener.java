/*
 * Dialog button handler for ImageActivity that cancels its dialog and opens this app's details
 * page in system Settings through the activity's settingsLauncher.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evlenor.postermaker.activity.ui.ImageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ImageOpenSettingsListener implements DialogInterface.OnClickListener {
    public final ImageActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ImageActivity imageActivity = this.activity;
        int defaultCode = ImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(imageActivity, "this$0");
        dialogInterface.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts yields a package: URI built from this app's package name, which aims the
        // Settings intent at this app's own page.
        intent.setData(Uri.fromParts("package", imageActivity.getPackageName(), null));
        imageActivity.settingsLauncher.launch(intent);
    }

    public ImageOpenSettingsListener(ImageActivity activity) {
        this.activity = activity;
    }
}
