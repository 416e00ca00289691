/*
 * Exercises the editor's export. Export opens a save dialog with width and height fields, a format
 * choice and a save button; saving writes an image through MediaStore and starts
 * ShareImageActivity with its uri. openEditor gives a red 3:4 canvas with one text. exportAt600
 * enters width 600, checks the derived height, the MediaStore folder and the file extension, then
 * decodes the written file. Premium is turned on by giving BillingClient a purchase and running
 * the launch activity until isPurchase is stored, and stop clears those purchases so later tests
 * start unpaid.
 */
package com.evlenor.postermaker.activity.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.background.PremiumFragment
import app.util2.UiUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The editor's export: the save dialog, its checks and premium gates, and the file SaveDialog writes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorExportJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    @After
    fun stop() {
        // Purchases set by one test would otherwise carry over into the next.
        BillingClient.setPurchasesForTests(null)
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The editor as ImageActivity opens it: a red canvas at 3:4, with one text. */
    private fun openEditor(): CreateLogoActivity {
        val activity = EditorScreen.open(EditorScreen.fromImageActivity("3:4", "#FF0000"))
        CreateLogoActivity.applyText(activity, "Sale")
        idle()
        return activity
    }

    /** Taps Export and gives the save dialog. */
    private fun exportDialog(activity: CreateLogoActivity): AlertDialog {
        activity.binding.btnExport.performClick()
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * The dialog's width field has the id hintInput and its height field the id textInput.
     */
    private fun AlertDialog.width() = findViewById<EditText>(R.id.hintInput)!!
    private fun AlertDialog.height() = findViewById<EditText>(R.id.textInput)!!
    private fun AlertDialog.save() {
        getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Exports at width 600 (height follows at 3:4) in a format; gives the file's pixels and the share intent. */
    private fun exportAt600(activity: CreateLogoActivity, format: Int = R.id.jpegCheck): Pair<Bitmap, Intent> {
        val dialog = exportDialog(activity)
        dialog.width().setText("600")
        // At 3:4 a width of 600 gives 600 * 4 / 3 = 800.
        assertEquals("800", dialog.height().text.toString())
        dialog.findViewById<View>(format)!!.performClick()
        dialog.save()
        val started = awaitStarted(activity)
        // The last insert into the content resolver belongs to the export, and its values give the
        // folder and the file name.
        val values = shadowOf(activity.contentResolver).insertStatements.last().contentValues
        assertEquals("DCIM/Vividpostermaker", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(if (format == R.id.jpegCheck) ".jpg" else ".png"))
        val uri = started.getParcelableExtra<Uri>("uri")!!
        return activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) } to started
    }

    /** Runs the export (SaveDialog waits, then draws) until it starts the next screen. */
    private fun awaitStarted(activity: CreateLogoActivity): Intent {
        var started: Intent? = null
        // Polls for up to 20 seconds. Reading nextStartedActivity takes the intent off the queue,
        // so any non-null value is kept in started as soon as it appears.
        EditorScreen.waitFor(20_000) { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertNotNull("ShareImageActivity was not started", started)
        return started!!
    }

    /**
     * A pixel counts as red when red is above 200 and green and blue are below 60, which leaves
     * room for JPEG error.
     */
    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60

    @Test
    fun exportWritesTheDesignAtTheChosenSizeWithWatermarkAndSharesIt() {
        val activity = openEditor()
        val (image, share) = exportAt600(activity)
        assertEquals(600, image.width)
        assertEquals(800, image.height)
        // x 10 at the mid height of 400 is plain background, away from the text.
        assertTrue(isRed(image.getPixel(10, 400)))
        // The text stays centred and grows with the poster.
        val text = (0 until 600).filter { x -> (385..415).any { y -> Color.red(image.getPixel(x, y)) < 100 } }
        // Takes the x columns that have a dark pixel, red below 100, in rows 385 to 415. The text
        // must lie between x 230 and 370 and span more than 60 columns.
        assertTrue("text columns $text", text.first() > 230 && text.last() < 370 && text.last() - text.first() > 60)
        // Not premium: the watermark (80 px square, 20 px from the corner) is on the picture.
        assertFalse(isRed(image.getPixel(540, 740)))
        assertEquals(ShareImageActivity::class.java.name, share.component!!.className)
        val uri = share.getParcelableExtra<Uri>("uri")!!
        // The file is recorded on the design the export stored.
        activity.getDatabase().readableDatabase.rawQuery(
            "SELECT SAVE_IMAGE, TYPE FROM TEMPLATES WHERE TEMPLATE_ID = ?", arrayOf(activity.templateId.toString())
        ).use {
            // A templateId above 0 shows that the export stored a design.
            assertTrue(activity.templateId > 0 && it.moveToFirst())
            assertEquals(uri.toString(), it.getString(0))
            assertEquals("USER", it.getString(1))
        }
    }

    @Test
    fun premiumExportsTransparentPngWithoutWatermark() {
        // A single purchase in state 0 is given to the billing client before the app's launch
        // activity runs.
        BillingClient.setPurchasesForTests(listOf(Purchase("""{"productId":"one_month_poster","purchaseState":0}""", "")))
        val app = RuntimeEnvironment.getApplication()
        val splash = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(splash.component!!.className) as Class<Activity>, splash).setup()
        EditorScreen.waitFor(10_000) { UiUtils.createStore(app).getBoolean("isPurchase") }
        val (image, _) = exportAt600(openEditor(), R.id.transparentCheck)
        assertEquals(600, image.width)
        // Both the background spot and the watermark spot have alpha 0, so the picture is
        // transparent and carries no watermark.
        assertEquals(0, Color.alpha(image.getPixel(10, 400)))
        assertEquals(0, Color.alpha(image.getPixel(540, 740)))
    }

    @Test
    fun sizeChecksKeepTheExportBack() {
        val activity = openEditor()
        val tooSmall = activity.getString(R.string.size_larger_more)
        var dialog = exportDialog(activity)
        // An empty width counts as too small and leaves the dialog showing.
        dialog.width().setText("")
        dialog.save()
        assertEquals(tooSmall, ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // 499 is one below the accepted 500 and 3001 is just over 3000. Each case opens a new
        // dialog.
        for ((width, message) in listOf("499" to tooSmall, "3001" to activity.getString(R.string.size_larger_2048))) {
            dialog = exportDialog(activity)
            dialog.width().setText(width)
            dialog.save()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // The short sleep and idle let any delayed work from the rejected saves run before the
        // check that none of them stored a design.
        Thread.sleep(300)
        idle()
        assertEquals("no design stored for an export", 0, activity.templateId)
        dialog = exportDialog(activity)
        dialog.width().setText("500")
        dialog.save()
        // At 3:4, 500 gives 500 * 4 / 3 = 666.67, which saveRatio holds as 666.
        assertEquals("500:666", activity.saveRatio)
        awaitStarted(activity)
    }

    @Test
    fun unpaidPremiumSizeAndFormatStayLockedAndNoRewardedVideoComes() {
        val activity = openEditor()
        // The watermark badge's rewarded video: the ads stand-in serves none, so no reward.
        activity.findViewById<View>(R.id.btnWaterMark).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.watermarkWatchVideo)!!.performClick()
        // Idling for a second lets the ad request end. The alert's message must then start with No
        // Video Ads, and no reward may be set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.findViewById<TextView>(android.R.id.message)!!.text.startsWith("No Video Ads"))
        assertFalse(activity.rewardEarned)
        alert.dismiss()
        val dialog = exportDialog(activity)
        // An unpaid export dialog opens at width 1800.
        assertEquals("1800", dialog.width().text.toString())
        // Transparent output is premium: the click leaves isTransparent false and shows
        // premiumLayout.
        dialog.findViewById<View>(R.id.transparentCheck)!!.performClick()
        assertFalse(activity.isTransparent)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.premiumLayout)!!.visibility)
        // colorPanel switches the width to 2700, which is 1.5 times 1800, and saving at that size
        // must open PremiumFragment.
        dialog.findViewById<View>(R.id.colorPanel)!!.performClick()
        assertEquals("2700", dialog.width().text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Running the pending transactions puts the fragment added by the save into fragments at
        // once.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.fragments.any { it is PremiumFragment })
    }
}
