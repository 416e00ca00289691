/*
 * Drives CreateLogoActivity under Robolectric with native graphics, opened through the
 * EditorScreen helpers with a 3:4 ratio and a red colour, and checks the canvas shape, text
 * stickers, undo and redo, and the reload of a saved design. TestServer starts once before any
 * test in the class, and Koin is stopped after each test so the next test's activity can start its
 * own Koin context. Text is added through the static CreateLogoActivity.applyText, and the main
 * looper is idled so posted work runs before the sticker list is read.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.callbacks.CreateLogoVisibilityListener
import app.drawable.TextSticker
import app.font.TemplateInfo
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.EditorScreen.fromImageActivity
import com.evlenor.postermaker.activity.ui.EditorScreen.open
import com.evlenor.postermaker.activity.ui.EditorScreen.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The editor opened as the program opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateLogoActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun opensFromImageActivityAndAddsText() {
        val activity = open(fromImageActivity("3:4", "#FF0000"))
        val canvas = activity.binding.includelayRemove
        // The ratio 3:4 is width over height, so 3f / 4f = 0.75, and the 0.01 tolerance allows for
        // whole-pixel layout sizes.
        assertEquals(3f / 4f, canvas.mainRels.width.toFloat() / canvas.mainRels.height, 0.01f)
        assertEquals(Color.RED, (canvas.backgroundImg.background as ColorDrawable).color)
        // A string of only spaces must add no sticker, so the count is still 0 before the real
        // text goes in.
        CreateLogoActivity.applyText(activity, "  ")
        assertEquals(0, canvas.mainRel.stickers.size)
        CreateLogoActivity.applyText(activity, "Big Sale")
        // Idling runs the work queued on the main looper, so the new sticker is counted only after
        // this.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, canvas.mainRel.stickers.size)
        assertEquals("Big Sale", (canvas.mainRel.stickers[0] as TextSticker).text)
    }

    /**
     * Waits up to 10 seconds for undoProgress to stop being visible, which marks the end of one
     * undo or redo step; each call below is followed by this wait so that two steps never overlap.
     */
    private fun waitForUndo(activity: CreateLogoActivity) =
        waitFor(10_000) { activity.binding.undoProgress.visibility != View.VISIBLE }

    @Test
    fun undoAndRedoInOrder() {
        val activity = open(fromImageActivity("3:4", "#FF0000"))
        val view = activity.binding.includelayRemove.mainRel
        CreateLogoActivity.applyText(activity, "One")
        CreateLogoActivity.applyText(activity, "Two")
        shadowOf(Looper.getMainLooper()).idle()
        // Undo takes off the last added text first: after one undo only One is left, and after the
        // second none. The two redos then bring both back in their first order.
        activity.undo()
        waitForUndo(activity)
        assertEquals(listOf("One"), view.stickers.map { (it as TextSticker).text })
        activity.undo()
        waitForUndo(activity)
        assertEquals(0, view.stickers.size)
        activity.redo()
        waitForUndo(activity)
        activity.redo()
        waitForUndo(activity)
        assertEquals(listOf("One", "Two"), view.stickers.map { (it as TextSticker).text })
    }

    @Test
    fun savedDesignRestoresTheSameStickers() {
        val activity = open(fromImageActivity("3:4", "#FF0000"))
        val view = activity.binding.includelayRemove.mainRel
        CreateLogoActivity.applyText(activity, "First")
        CreateLogoActivity.applyText(activity, "Second")
        shadowOf(Looper.getMainLooper()).idle()
        // The second sticker is moved by -100, 50, so the check covers a moved position and not
        // only the default placement.
        view.stickers[1].matrix.postTranslate(-100f, 50f)
        // Each entry pairs the text with its mapped centre as a two-element list, x then y.
        val before = view.stickers.map { (it as TextSticker).text to it.mappedCenter.toList() }

        // The listener is clicked with a null view and a dialog that was never shown, and
        // finishing the activity is taken as the end of the save.
        CreateLogoVisibilityListener(AlertDialog.Builder(activity).create(), activity, 0).onClick(null)
        waitFor(10_000) { activity.isFinishing }
        assertTrue(activity.isFinishing)

        // The id is read from the companion after the activity has finished and is used as the id
        // of the design just saved.
        val id = CreateLogoActivity.currentTemplateId
        val template = TemplateInfo(templateId = id, ratio = "3:4", tempColor = "#FF0000", type = "USER")
        val reopened = open(
            Intent(RuntimeEnvironment.getApplication(), CreateLogoActivity::class.java)
                .putExtra("template", template)
                .putExtra("loadUserFrame", false)
                .putExtra("isLocal", true)
                .putExtra("Temp_Type", "MY_TEMP")
        )
        // Stickers are compared only after stickersReady turns true, and the wait lasts at most 10
        // seconds.
        waitFor(10_000) { reopened.stickersReady }
        val after = reopened.binding.includelayRemove.mainRel.stickers
            .map { (it as TextSticker).text to it.mappedCenter.toList() }
        assertEquals(before.map { it.first }, after.map { it.first })
        // Centres are compared index by index, so the sticker order must also survive, within 1
        // pixel on each axis.
        for (i in before.indices) {
            assertEquals(before[i].second[0], after[i].second[0], 1f)
            assertEquals(before[i].second[1], after[i].second[1], 1f)
        }
    }
}
