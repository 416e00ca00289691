/*
 * Handles the result of a Dexter permission request for taking a photo. When all permissions are
 * granted it creates a temporary JPEG in the cache directory and wraps it in a FileProvider Uri.
 * It stores that Uri on the activity and launches the camera to write into it. A permanent denial
 * shows the permission dialog instead.
 */
package app.callbacks

import androidx.core.content.FileProvider
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.evlenor.postermaker.activity.ui.ImageActivity
import java.io.File

internal class ImagePermissionListener(
    private val activity: ImageActivity
) : MultiplePermissionsListener {

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>,
        token: PermissionToken?
    ) {
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        if (report != null) {
            if (report.areAllPermissionsGranted()) {
                // createTempFile adds a unique number between "temp" and ".jpg"; an IOException
                // here is not caught.
                val file = File.createTempFile("temp", ".jpg", activity.getCacheDir())
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared for the app, or getUriForFile throws IllegalArgumentException.
                val uri = FileProvider.getUriForFile(
                    activity.getApplicationContext(),
                    activity.getApplicationContext().getPackageName() + ".provider",
                    file
                )
                // The Uri is stored before launching so the result handler can read the photo from
                // the same file.
                activity.outputUri = uri
                activity.takePictureLauncher.launch(uri)
            }
            if (report.isAnyPermissionPermanentlyDenied()) {
                activity.showPermissionDialog()
            }
        }
    }
}
