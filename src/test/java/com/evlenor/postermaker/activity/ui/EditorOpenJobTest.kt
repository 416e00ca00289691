/*
 * Opens the editor (CreateLogoActivity) in the two ways it is entered and checks what ends up on
 * its canvas. The first test parses the first template in the local server's stub JSON into a
 * PosterCo and hands it to EditActivity through the static posterConfig. It waits for Edit to turn
 * enabled, clicks it, and opens the editor with the intent EditActivity started. The second test
 * writes a blue PNG into the cache and opens the editor with the extras CollageActivity's Next
 * sends. Every check after opening goes through EditorScreen.waitFor, which pumps the main looper
 * while real I/O runs in the background.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.drawable.DrawableSticker
import app.drawable.TextSticker
import app.font.PosterCo
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.EditorScreen.open
import com.evlenor.postermaker.activity.ui.EditorScreen.waitFor
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The editor opened from EditActivity with a downloaded server template, and from CollageActivity with its image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorOpenJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    /**
     * Koin's context is global, so stopping it after every test keeps one activity's modules from
     * reaching into the next test.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun opensADownloadedServerTemplate() {
        // Takes element 0 of the "templates" array, so the test always uses the first template
        // served.
        val json = JsonParser.parseString(File("stubs/server/data/templates.json").readText()).asJsonObject
            .getAsJsonArray("templates")[0]
        val poster = Gson().fromJson(json, PosterCo::class.java)
        // Set before buildActivity, so the template is already in place when setup() runs
        // EditActivity's onCreate.
        EditActivity.posterConfig = poster
        val download = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        val edit = download.findViewById<View>(R.id.btnEdit)
        // Pumps the looper and sleeps until the button is enabled, at most 15 s.
        waitFor { edit.isEnabled }
        edit.performClick()
        // The shadow records the intent EditActivity launched; it must target the editor.
        val intent = shadowOf(download).nextStartedActivity
        assertEquals(CreateLogoActivity::class.java.name, intent.component!!.className)

        // open builds the editor with this intent and lays it out at 1080x1920 before the checks
        // begin.
        val editor = open(intent)
        waitFor { editor.stickersReady }
        val canvas = editor.binding.includelayRemove
        assertNotNull(canvas.backgroundImg.drawable)
        // Template positions are taken on a 1080-wide design. For example, a canvas 540 px wide
        // gives scale 0.5, so an stXPos of 200 is expected at x = 100.
        val scale = canvas.mainRel.width / 1080f
        val texts = canvas.mainRel.stickers.filterIsInstance<TextSticker>()
        // The text stickers must come out in the same order as textInfo, with the same strings.
        assertEquals(poster.textInfo.map { it.text }, texts.map { it.text })
        assertEquals(poster.textInfo[0].fontFamily, texts[0].fontPath)
        // A typeface other than DEFAULT shows that the template's font file was actually loaded.
        assertNotEquals(Typeface.DEFAULT, texts[0].typeface)
        // text_size is in canvas heights per ratio unit (the template is 1:1).
        assertEquals(poster.textInfo[0].txtSize * canvas.mainRel.height, texts[0].textSize, 1f)
        // single() fails unless exactly one drawable sticker was added.
        val sticker = canvas.mainRel.stickers.filterIsInstance<DrawableSticker>().single()
        assertNotNull((sticker.drawable as BitmapDrawable).bitmap)
        // Compares against the mapped centre, after the sticker's matrix, with 1 px of slack for
        // rounding.
        assertEquals(poster.stickerInfo[0].stXPos.toFloat() * scale, sticker.mappedCenter[0], 1f)
        assertEquals(poster.stickerInfo[0].stYPos.toFloat() * scale, sticker.mappedCenter[1], 1f)
        // The width is read from mappedBound, so it includes any scaling the sticker's matrix
        // applies.
        assertEquals(poster.stickerInfo[0].stWidth.toFloat() * scale, sticker.mappedBound.width(), 1f)
        assertEquals(poster.textInfo[1].txtXPos.toFloat() * scale, texts[1].mappedCenter[0], 1f)

        // The history starts from the loaded design: an Undo right away keeps every text.
        assertEquals(View.GONE, editor.binding.undoButton.visibility)
        // The button is GONE, but performClick still calls its listener.
        editor.binding.undoButton.performClick()
        // Waits until the undo progress indicator is no longer VISIBLE.
        waitFor { editor.binding.undoProgress.visibility != View.VISIBLE }
        // The list equality compares the same sticker objects in order, so the Undo must neither
        // drop nor rebuild the texts.
        assertEquals(texts, canvas.mainRel.stickers.filterIsInstance<TextSticker>())
    }

    @Test
    fun opensWithTheCollageImage() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "collage.png")
        // A 120x90 image is 4:3, the same shape as the "1080:810" ratio passed below (1080 / 810 =
        // 4 / 3).
        val collage = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        image.outputStream().use { collage.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // CollageActivity's Next: the PNG's path, the cover's pixel size, no colour.
        val editor = open(
            Intent(app, CreateLogoActivity::class.java).putExtra("profile", image.absolutePath)
                .putExtra("ratio", "1080:810").putExtra("hex", "").putExtra("loadUserFrame", true)
        )
        val background = editor.binding.includelayRemove.backgroundImg
        // The image is loaded asynchronously, so the drawable is awaited before it is read.
        waitFor { background.drawable != null }
        val shown = (background.drawable as BitmapDrawable).bitmap
        // The centre pixel must be blue, so the picture shown is the collage file and not a solid
        // colour.
        assertEquals(Color.BLUE, shown.getPixel(shown.width / 2, shown.height / 2))
        // The 1080:810 ratio gives 1.333; the image view's own size must match it within 0.01.
        assertEquals(4f / 3f, background.width.toFloat() / background.height, 0.01f)
    }
}
