/*
 * Drives the share screen under Robolectric with a PNG the test writes itself, so the uri passed
 * in can be compared with the one that leaves in the share intent. The checks run in a fixed order
 * on one activity: preview, rating dialog, share chooser, then Home. After each click, that
 * click's outgoing intent is read from the shadow's started-activity queue.
 */
package com.evlenor.postermaker.screens

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evlenor.postermaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Share: the image shows, the rate popup shows until rated, Share sends the image, Home returns to the home screen. */
@RunWith(RobolectricTestRunner::class)
class ShareJobTest {
    /**
     * Stops the Koin context the app starts, because starting Koin again in the next test while
     * one is still running would fail.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun previewRateShareAndHome() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "poster.png")
        // Any decodable image will do; 30x40 solid green keeps the file small.
        val bmp = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.fromFile(file)
        val activity = ScreenJobs.start("ShareImageActivity") { it.putExtra("uri", uri) }.get()
        ScreenJobs.settle(30)
        assertNotNull(activity.findViewById<ImageView>(R.id.image).drawable)

        // Taken as the most recent dialog, which the test expects to be the rating popup shown
        // when the screen opens.
        val rate = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(rate.isShowing)
        rate.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 5f
        assertEquals("Excellent !!!", rate.findViewById<TextView>(R.id.txtRate)!!.text.toString())
        rate.findViewById<View>(R.id.btn_later)!!.performClick()
        assertTrue(!rate.isShowing)

        activity.findViewById<View>(R.id.btnShareMoreImage).performClick()
        // Reading the next started activity removes it from the queue, so the Home click below
        // sees only its own intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        activity.findViewById<View>(R.id.mainToolbarEndImgHome).performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertTrue(home.component!!.className.endsWith("NewHomeActivity"))
        // Infix and binds tighter than !=, so the flags are masked first: for flags 0x10008000,
        // masking with 0x8000 gives 0x8000, which is not zero.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
