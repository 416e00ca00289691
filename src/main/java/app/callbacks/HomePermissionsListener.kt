/*
 * Handles the result of a Dexter multi-permission request on the home screen. If any permission is
 * permanently denied, it shows a dialog that sends the user towards app settings, and it skips
 * rationale prompts by continuing the request at once.
 */
package app.callbacks

import androidx.appcompat.app.AlertDialog
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity

class HomePermissionsListener(private val activity: NewHomeActivity) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
        }
        if (report.isAnyPermissionPermanentlyDenied) {
            // The dialog uses the activity as its context and R.style.AlertDialogTheme for its
            // look.
            val builder = activity.let { AlertDialog.Builder(it, R.style.AlertDialogTheme) }
            builder.setTitle("Need Permissions")
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
            builder.setPositiveButton("GOTO SETTINGS",
                AppSettingsDialogListener(activity, 1))
            builder.setNegativeButton("Cancel", DialogCancelListener2.homeCancel)
            builder.show()
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>,
        token: PermissionToken) {
        // Continuing without showing a rationale lets Dexter go straight on to the system
        // permission prompt.
        token.continuePermissionRequest()
    }
}
