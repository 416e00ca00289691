/*
 * Checks how the editor takes a background from BGImageActivity and an overlay from its list. The
 * first test starts the picker with btnBackground and answers it twice. The first answer is a PNG
 * file uri with an empty hex, which shows the bitmap and leaves hexColor empty. The second answer
 * is only a hex colour, which clears the bitmap and sets the background colour. The second test
 * picks the first overlay, waits for transImg to get a drawable, and then moves the opacity seek
 * bar, whose value becomes both the image alpha and overlayOpacity.
 */
package com.evlenor.postermaker.activity.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.EditorScreen.layOut
import com.evlenor.postermaker.activity.ui.EditorScreen.open
import com.evlenor.postermaker.activity.ui.EditorScreen.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Background: BGImageActivity's result (an image, or a "hex" colour) and the overlay with its opacity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorBackgroundJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun backgroundImageThenHexColour() {
        val activity = open()
        activity.binding.btnBackground.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BGImageActivity::class.java.name, picker.component!!.className)
        // A freshly opened editor sends the ratio 1:1 to the picker.
        assertEquals("1:1", picker.getStringExtra("isRatio"))

        val image = File(RuntimeEnvironment.getApplication().cacheDir, "bg.png")
        // A 30x30 green PNG in the cache serves as the picked image, and pixel 15,15 is its
        // middle.
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .let { bmp -> image.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)).putExtra("hex", ""))
        // The image is loaded after the result arrives, so the test waits until activity.bitmap is
        // set.
        waitFor { activity.bitmap != null }
        val shown = (activity.binding.includelayRemove.backgroundImg.drawable as BitmapDrawable).bitmap
        assertEquals(Color.GREEN, shown.getPixel(15, 15))
        assertEquals("", activity.hexColor)

        activity.binding.btnBackground.performClick()
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        // This result has no data uri, only a hex colour.
        shadowOf(activity).receiveResult(again, Activity.RESULT_OK, Intent().putExtra("hex", "#0000FF"))
        // These checks run without any wait, so a colour result is expected to take effect at
        // once.
        assertNull(activity.bitmap)
        assertNull((activity.binding.includelayRemove.backgroundImg.drawable as BitmapDrawable).bitmap)
        assertEquals(Color.BLUE, (activity.binding.includelayRemove.backgroundImg.background as ColorDrawable).color)
    }

    @Test
    fun overlayAndItsOpacity() {
        val activity = open()
        activity.findViewById<View>(R.id.btnOverlay).performClick()
        layOut(activity)
        val list = activity.findViewById<RecyclerView>(R.id.overlayList)
        // Position 0 of the overlay list is expected to be overlay_1.png.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_image).performClick()
        val overlay = activity.binding.includelayRemove.transImg
        waitFor { overlay.drawable != null }
        assertEquals("overlay_1.png", activity.overlayName)
        assertTrue(overlay.drawable != null)
        // A new overlay starts fully opaque, at alpha 255.
        assertEquals(255, overlay.imageAlpha)

        val seekBar = activity.binding.seekBar
        seekBar.progress = 100
        // The listener is called directly with fromUser true, as a user drag would call it.
        // Progress maps one to one onto alpha, so 100 gives 100.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 100, true)
        assertEquals(100, overlay.imageAlpha)
        assertEquals(100, activity.overlayOpacity)
    }
}
