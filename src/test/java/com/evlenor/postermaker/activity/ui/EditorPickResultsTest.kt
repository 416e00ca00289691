/*
 * Opens the editor with the default ImageActivity extras and checks two round trips through
 * startActivityForResult. In the first, a red bitmap is saved as a logo, becomes the only sticker,
 * and the canvas listener is asked to change its image. The sticker store's request is answered
 * with a file name, and the same sticker must then show the server's sk_rose.png. In the second, a
 * text is added and OpacityAndColorStickerListener fires the border row's pick action. The picker
 * is answered with green, which must land on the text's border colour. Robolectric's shadow
 * records each started activity, and receiveResult hands the reply straight back to the editor.
 */
package com.evlenor.postermaker.activity.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import app.drawable.DrawableSticker
import app.drawable.TextSticker
import app.font.ColorData
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.EditorScreen.open
import com.evlenor.postermaker.activity.ui.EditorScreen.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Picks the editor sends out and takes back: "Change Image" from the sticker store, the border colour from the canvas. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorPickResultsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    /**
     * Clears Koin's global context so the next test's activity starts from a fresh one.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun changeImageReplacesThePicture() {
        val activity = open()
        val view = activity.binding.includelayRemove.mainRel
        val red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The logo sticker appears asynchronously, hence the wait until exactly one sticker is on
        // the canvas.
        CreateLogoActivity.saveLogo(activity, red, "red.png")
        waitFor { view.stickers.size == 1 }
        val sticker = view.stickers[0] as DrawableSticker

        // Calls the canvas listener directly, as the sticker's change-image control would.
        view.onStickerOperationListener.onStickerChangeImage(sticker)
        // Holds the intent and request code; receiveResult below matches the reply to this intent.
        val store = shadowOf(activity).nextStartedActivityForResult
        assertEquals(StickerListActivity::class.java.name, store.intent.component!!.className)
        // The "result" extra carries a sticker file name, the same key the store sets when a
        // sticker is picked.
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK, Intent().putExtra("result", "sk_rose.png"))
        // The new file is fetched from the server, so the test waits until the sticker's path ends
        // with its name.
        waitFor { sticker.stickerPath.endsWith("sk_rose.png") }

        // Decodes the stub file straight from disk, giving the expected pixels independently of
        // the editor.
        val served = BitmapFactory.decodeFile(File("stubs/server/data/files/sticker/sk_rose.png").path)
        // Still exactly this one object on the canvas: the image is swapped in place and no
        // sticker is added.
        assertEquals(listOf(sticker), view.stickers)
        assertEquals(served.width, (sticker.drawable as BitmapDrawable).bitmap.width)
        assertEquals(served.getPixel(served.width / 2, served.height / 2),
            (sticker.drawable as BitmapDrawable).bitmap.getPixel(served.width / 2, served.height / 2))
    }

    @Test
    fun borderColourPickedFromTheCanvasIsApplied() {
        val activity = open()
        // The text sticker is added through the main looper, which is drained before the sticker
        // is read.
        CreateLogoActivity.applyText(activity, "Framed")
        shadowOf(Looper.getMainLooper()).idle()
        val text = activity.binding.includelayRemove.mainRel.stickers[0] as TextSticker
        // The border row's pick-from-canvas button.
        OpacityAndColorStickerListener(activity).onItemSelected(ColorData(1, 0, 2))
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The reply below echoes the request's type 5 alongside the chosen colour.
        assertEquals(5, picker.intent.getIntExtra("isType", 0))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("type", 5).putExtra("color", Color.GREEN))
        // Asserted without idling the looper, so the colour must already be set while the result
        // is delivered.
        assertEquals(Color.GREEN, text.borderColor)
    }
}
