/*
 * Handles the result of a Dexter multi-permission request for gallery access. When every
 * permission is granted it opens the system image picker. When any permission is permanently
 * denied it shows the activity's permission dialog.
 */
package app.callbacks

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.evlenor.postermaker.activity.ui.ImageActivity

internal class GalleryPermissionListener(
    private val activity: ImageActivity
) : MultiplePermissionsListener {

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>,
        token: PermissionToken?
    ) {
        // Continuing at once re-prompts the user without showing a rationale first.
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        if (report != null) {
            // The two checks are independent, and a null report does nothing.
            if (report.areAllPermissionsGranted()) {
                activity.galleryLauncher.launch("image/*")
            }
            if (report.isAnyPermissionPermanentlyDenied()) {
                activity.showPermissionDialog()
            }
        }
    }
}
