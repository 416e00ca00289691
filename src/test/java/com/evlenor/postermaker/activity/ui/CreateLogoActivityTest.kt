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
import org.junit.After
import org.junit.Assert.assertEquals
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

    private fun open(intent: Intent): CreateLogoActivity {
        val activity = Robolectric.buildActivity(CreateLogoActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** ImageActivity's extras: a solid colour at 3:4. */
    private fun fromImageActivity(): Intent =
        Intent(RuntimeEnvironment.getApplication(), CreateLogoActivity::class.java)
            .putExtra("profile", "")
            .putExtra("ratio", "3:4")
            .putExtra("hex", "#FF0000")
            .putExtra("loadUserFrame", true)

    @Test
    fun opensFromImageActivityAndAddsText() {
        val activity = open(fromImageActivity())
        val canvas = activity.binding.includelayRemove
        assertEquals(3f / 4f, canvas.mainRels.width.toFloat() / canvas.mainRels.height, 0.01f)
        assertEquals(Color.RED, (canvas.backgroundImg.background as ColorDrawable).color)
        CreateLogoActivity.applyText(activity, "  ")
        assertEquals(0, canvas.mainRel.stickers.size)
        CreateLogoActivity.applyText(activity, "Big Sale")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, canvas.mainRel.stickers.size)
        assertEquals("Big Sale", (canvas.mainRel.stickers[0] as TextSticker).text)
    }

    private fun waitForUndo(activity: CreateLogoActivity) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (activity.binding.undoProgress.visibility == View.VISIBLE && System.currentTimeMillis() < deadline)
    }

    @Test
    fun undoAndRedoInOrder() {
        val activity = open(fromImageActivity())
        val view = activity.binding.includelayRemove.mainRel
        CreateLogoActivity.applyText(activity, "One")
        CreateLogoActivity.applyText(activity, "Two")
        shadowOf(Looper.getMainLooper()).idle()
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
        val activity = open(fromImageActivity())
        val view = activity.binding.includelayRemove.mainRel
        CreateLogoActivity.applyText(activity, "First")
        CreateLogoActivity.applyText(activity, "Second")
        shadowOf(Looper.getMainLooper()).idle()
        view.stickers[1].matrix.postTranslate(-100f, 50f)
        val before = view.stickers.map { (it as TextSticker).text to it.mappedCenter.toList() }

        CreateLogoVisibilityListener(AlertDialog.Builder(activity).create(), activity, 0).onClick(null)
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)

        val id = CreateLogoActivity.currentTemplateId
        val template = TemplateInfo(templateId = id, ratio = "3:4", tempColor = "#FF0000", type = "USER")
        val reopened = open(
            Intent(RuntimeEnvironment.getApplication(), CreateLogoActivity::class.java)
                .putExtra("template", template)
                .putExtra("loadUserFrame", false)
                .putExtra("isLocal", true)
                .putExtra("Temp_Type", "MY_TEMP")
        )
        val after = reopened.binding.includelayRemove.mainRel.stickers
            .map { (it as TextSticker).text to it.mappedCenter.toList() }
        assertEquals(before.map { it.first }, after.map { it.first })
        for (i in before.indices) {
            assertEquals(before[i].second[0], after[i].second[0], 1f)
            assertEquals(before[i].second[1], after[i].second[1], 1f)
        }
    }
}
