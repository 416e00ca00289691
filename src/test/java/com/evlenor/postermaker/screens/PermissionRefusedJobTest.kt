/*
 * Makes the camera permission look refused for good and follows the request path. The path runs
 * from the picker's camera button through Dexter's own activity and back to the app's dialog. The
 * system's answer is played by calling onRequestPermissionsResult on that activity directly. The
 * test ends by checking the settings intent that the dialog's positive button starts for a result.
 */
package com.evlenor.postermaker.screens

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.font.CoverModel
import com.evlenor.postermaker.R
import com.karumi.dexter.DexterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The picker's camera, refused for good: the app's own dialog sends the user to its settings page. */
@RunWith(RobolectricTestRunner::class)
class PermissionRefusedJobTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun permanentlyRefusedCameraOffersTheAppSettings() {
        val app = RuntimeEnvironment.getApplication()
        val asked = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Denial together with no rationale, set for each permission on the next line, is the
        // state Android reports after "don't ask again".
        shadowOf(app).denyPermissions(*asked)
        asked.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        val activity = ScreenJobs.start("ImageActivity") { it.putExtra("isRatio", CoverModel("Google Post", "ic_custom_thumb_43", 1080, 810)) }.get()
        ScreenJobs.settle(3)
        // Drops the activities started during setup, so the next started activity is the one the
        // camera tap starts.
        shadowOf(activity).clearNextStartedActivities()
        activity.findViewById<View>(R.id.cameraBtn).performClick()
        ScreenJobs.settle(2)

        // Dexter's own screen asks the system; the user refuses and Android hands the answer back.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, started.component!!.className)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, started).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        // Compared as sets, so the order of the request does not matter, but all three
        // permissions, and only these three, must be asked for.
        assertEquals(asked.toSet(), request.requestedPermissions.toSet())
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        ScreenJobs.settle(3)
        assertTrue("Dexter's request is over", dexter.isFinishing)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ScreenJobs.settle(1)
        // The settings page is started for a result, not with plain startActivity.
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The data is a "package:" Uri carrying this app's package name.
        assertEquals(Uri.fromParts("package", activity.packageName, null), settings.data)
    }
}
