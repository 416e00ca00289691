/*
 * Handles the camera permission result for the logo screen. When every permission is granted, it
 * creates a cache file, stores the file's content uri on the activity and launches the camera to
 * write into it. A permanent denial opens the settings dialog instead.
 */
package app.callbacks

import androidx.core.content.FileProvider
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import java.io.File

class CameraPermissionListener(private val activity: CreateLogoActivity) : MultiplePermissionsListener {
    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            val tempFile = File.createTempFile("temp", ".jpg", activity.cacheDir)
            // The authority is the package name plus ".provider", which has to match a
            // FileProvider declared for the app.
            val uri = FileProvider.getUriForFile(
                activity,
                activity.applicationContext.packageName + ".provider",
                tempFile
            )
            activity.cameraUri = uri
            activity.cameraLauncher.launch(uri)
        }
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
            CreateLogoActivity.showSettingsDialog(activity)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        list: MutableList<PermissionRequest>,
        permissionToken: PermissionToken
    ) {
        // Continues the request without showing an explanation first.
        permissionToken.continuePermissionRequest()
    }
}
