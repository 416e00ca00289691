/*
 * Handles the permission result before picking an image. When every permission is granted, it
 * opens a picker for any image type, and a permanent denial opens the settings dialog.
 */
package app.callbacks

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

class CreatePermissionListener(private val activity: CreateLogoActivity) : MultiplePermissionsListener {
    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            activity.pickImageLauncher.launch("image/*")
        }
        // This is checked separately from the grant, so a report where a permission is only
        // denied, not permanently, triggers neither branch.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
            CreateLogoActivity.showSettingsDialog(activity)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        list: MutableList<PermissionRequest>,
        permissionToken: PermissionToken
    ) {
        permissionToken.continuePermissionRequest()
    }
}
