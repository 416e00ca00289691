/*
 * Exercises the editor's text tools by adding a text through the popup, then driving the text
 * panel's tabs, seek bars, colour lists, toggles and buttons. Each change is checked on the
 * current TextSticker. Helpers wrap the gestures: openAddText opens the editor and takes the
 * newest dialog, and done types into it and confirms. tapItem finds the RecyclerView bound to a
 * given adapter and clicks a view in one of its rows, tapSticker sends a down/up pair at a
 * sticker's centre, and tab clicks a label's parent. Most helpers end with idle(), which lays the
 * window out again at 1080x1920 and drains the main looper, so assertions see settled views. The
 * second test covers the colour dialog, opacity on curved text, the font picker's result and the
 * edit popup.
 */
package com.evlenor.postermaker.activity.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Layout
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.drawable.TextSticker
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.suke.widget.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The editor's text job: the add-text popup, the text panels, the colour dialog and the font picker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTextJobTest {
    /**
     * Starts the local server once for every test in the class.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    /**
     * Clears Koin after every test, since its context outlives a single activity.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Set only by openAddText, so every other helper must run after it.
     */
    private lateinit var activity: CreateLogoActivity

    private fun idle() = EditorScreen.layOut(activity)

    /** Opens the editor as ImageActivity does and taps the add-text button. */
    private fun openAddText(): android.app.Dialog {
        activity = EditorScreen.open()
        activity.binding.btnAddText.performClick()
        // The popup is taken as the newest dialog Robolectric has seen.
        return ShadowDialog.getLatestDialog()
    }

    /** Types text in the popup and taps its Done button. */
    private fun done(popup: android.app.Dialog, text: String) {
        popup.findViewById<android.widget.EditText>(R.id.auto_fit_edit_text).setText(text)
        popup.findViewById<View>(R.id.btnDone).performClick()
        idle()
    }

    /**
     * The newest text sticker, because stickers are appended to the end of the list.
     */
    private fun current() = activity.binding.includelayRemove.mainRel.stickers.last() as TextSticker

    /**
     * Depth-first pre-order search that returns the first view of the given type accepted by
     * match, or null if none is found.
     */
    private fun <T : View> find(root: View, type: Class<T>, match: (T) -> Boolean): T? {
        if (type.isInstance(root) && match(type.cast(root)!!)) return type.cast(root)
        // Returns as soon as any child's subtree yields a match, so earlier siblings win.
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, match)?.let { return it }
        return null
    }

    /** Taps the item at position of the list showing adapter. */
    private fun tapItem(adapter: RecyclerView.Adapter<*>, position: Int, id: Int) {
        idle()
        // Matches by identity (===), because the panel holds several RecyclerViews; !! fails the
        // test if none shows this adapter.
        val list = find(activity.binding.root, RecyclerView::class.java) { it.adapter === adapter }!!
        // findViewHolderForAdapterPosition gives null for rows not laid out, which is why idle()
        // runs first.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        idle()
    }

    /** A tap on the canvas at the sticker's centre. */
    private fun tapSticker(sticker: TextSticker) {
        val view = activity.binding.includelayRemove.mainRel
        // mappedCenter holds the x and y of the sticker's centre on screen.
        val (x, y) = sticker.mappedCenter.toList()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up at the same point with no movement, so the view sees a tap rather than a
            // drag.
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        idle()
    }

    private fun tab(label: View) {
        (label.parent as View).performClick()
        idle()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun textPanelsStyleTheCurrentText() {
        val popup = openAddText()
        // A text of only spaces is refused: a toast, the popup stays open, and no sticker is
        // added.
        done(popup, "  ")
        assertEquals(activity.getString(R.string.textMsg), ShadowToast.getTextOfLatestToast())
        assertTrue(popup.isShowing)
        assertEquals(0, activity.binding.includelayRemove.mainRel.stickers.size)
        done(popup, "Big Sale")
        assertFalse(popup.isShowing)
        val sticker = current()
        val panel = activity.textPanel
        assertEquals(View.VISIBLE, activity.binding.textMainLayout.visibility)
        assertEquals("Big Sale", sticker.text)
        val canvas = activity.binding.includelayRemove.mainRels
        // Remembered so each tab can be checked not to resize the canvas.
        val size = canvas.width
        // The tabs sit in the first child of the horizontal scroll view.
        val tabRow = panel.tabs.hsv.getChildAt(0) as ViewGroup
        for (i in 0 until tabRow.childCount) {
            tabRow.getChildAt(i).performClick()
            idle()
            assertEquals("canvas width on tab $i", size, canvas.width)
            val arrange = activity.findViewById<View>(R.id.arrangePanel)
            // Each tab must show either the text edit area with a real height or the arrange
            // panel.
            assertTrue("tab $i shows a page", (activity.binding.textEditLayout.parent as View).height > 0 || arrange.isShown)
        }

        tab(panel.tabs.colorsLabel)
        tapItem(panel.textColors, 3, R.id.layColor)
        assertEquals(Color.RED, sticker.textColor)
        panel.opacitySeek.progress = 100
        panel.outlineSeek.progress = 4
        tapItem(panel.outlineColors, 2 + 7, R.id.layColor)
        assertEquals(100, sticker.textAlpha)
        assertEquals(4, sticker.strokeWidth)
        assertEquals(Color.BLUE, sticker.strokeColor)

        tab(panel.tabs.shadowLabel)
        // Turning the shadow on shows its options and gives the sticker a radius of 1.
        panel.shadowSwitch.toggle(false)
        assertEquals(View.VISIBLE, activity.binding.shadowOnLayout.visibility)
        assertEquals(1, sticker.shadowRadius)
        tapItem(panel.shadowColors, 2, R.id.layColor)
        assertEquals(Color.BLACK, sticker.shadowColor)
        panel.shadowXSeek.progress = 30
        // Shadow slider position 30 is expected to give a 10 px x offset.
        assertEquals(10f, sticker.shadowDx)

        panel.sizeSeek.progress = 120
        panel.letterSpacingSeek.progress = 10
        panel.lineSpacingSeek.progress = 10
        panel.curveSeek.progress = 450
        panel.rotateXSeek.progress = 210
        // Asserted pairs: size 120 gives 120 and letter spacing 10 gives 10. Line spacing 10 gives
        // 2.0, and later 3 gives 1.3, which fits 1 + progress / 10.
        assertEquals(120f, sticker.textSize)
        assertEquals(10f, sticker.letterSpacing)
        assertEquals(2f, sticker.lineSpacingMultiplier)
        assertEquals(90f, sticker.curvedAngle)
        assertEquals(30, sticker.rotateX)

        panel.alignButtons[0].performClick()
        panel.boldButton.performClick()
        panel.italicButton.performClick()
        panel.underlineButton.performClick()
        panel.caseButton.performClick()
        // Two taps on the case button take "Big Sale" to "BIG SALE".
        panel.caseButton.performClick()
        assertEquals(Layout.Alignment.ALIGN_NORMAL, sticker.alignment)
        // 3 is Typeface.BOLD_ITALIC (BOLD 1 | ITALIC 2), from the bold and italic taps.
        assertEquals(3, sticker.fontStyle)
        assertTrue(sticker.underlined)
        assertEquals("BIG SALE", sticker.text)

        tab(panel.tabs.alignControlLabel)
        val x = sticker.mappedCenter[0]
        activity.findViewById<View>(R.id.btnMoveRight).performClick()
        // Move Right must shift the sticker's mapped centre to a larger x.
        assertTrue(sticker.mappedCenter[0] > x)

        tab(panel.tabs.bgColorsLabel)
        tapItem(panel.backgroundColors, 2 + 4, R.id.layColor)
        assertEquals(Color.YELLOW, sticker.backgroundColor)
        tab(panel.tabs.textBgPaddingSubLabel)
        assertTrue(panel.background.paddingHorizontalSeek.isShown)
        panel.background.paddingHorizontalSeek.progress = 30
        panel.background.backgroundRoundSeek.progress = 12
        tab(panel.tabs.textBgStrokeSubLabel)
        // The padding slider shows only in the padding sub-tab and is hidden once the stroke
        // sub-tab opens.
        assertFalse(panel.background.paddingHorizontalSeek.isShown)
        panel.background.strokeWidthSeek.progress = 5
        // The padding and corner values set before switching sub-tabs must still be on the
        // sticker.
        assertEquals(30, sticker.paddingX)
        assertEquals(12, sticker.cornerRadius)
        assertEquals(5, sticker.borderWidth)

        tab(panel.tabs.embossLabel)
        (panel.emboss.switchButton as SwitchButton).toggle(false)
        assertTrue(sticker.embossEnabled)

        tab(panel.tabs.textureLabel)
        // The first shader item applies the asset "shader_1.png".
        tapItem(panel.shaders, 0, R.id.item_image)
        assertEquals("shader_1.png", sticker.shaderAsset)
        tapItem(panel.gradients, 0, R.id.item_image)
        assertEquals(1, sticker.gradientMode)
        assertEquals(Color.RED, sticker.gradientStartColor)

        tab(panel.tabs.shadowLabel)
        // A second toggle turns the shadow off again, so the radius returns to 0.
        panel.shadowSwitch.toggle(false)
        assertEquals(0, sticker.shadowRadius)
        tab(panel.tabs.embossLabel)
        activity.findViewById<View>(R.id.imgMenuBack).performClick()
        idle()
        // Closing the panel must leave the canvas at the width it had before any tab was opened.
        assertEquals("canvas width after closing", size, canvas.width)

        activity.binding.btnAddText.performClick()
        done(ShadowDialog.getLatestDialog(), "Two")
        tapSticker(current())
        // Tapping a sticker loads its values into the panel; a newly added text shows size 80.
        assertEquals(80, panel.sizeSeek.progress)
        panel.lineSpacingSeek.progress = 3
        // Tapping again reloads the sliders from the sticker, so the 3 set above must come back.
        tapSticker(current())
        assertEquals("line spacing 1.3 back on the slider", 3, panel.lineSpacingSeek.progress)
        assertEquals(View.VISIBLE, activity.binding.textEditLayout.visibility)
    }

    @Test
    fun colourDialogFontPickerAndEditPopup() {
        done(openAddText(), "Hello")
        val sticker = current()
        val panel = activity.textPanel
        tab(panel.tabs.colorsLabel)

        panel.colorDialogButton.performClick()
        var dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.window!!.decorView.findViewWithTag<View>(Color.BLUE).performClick()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Cancel discards the pick, so a new text keeps its black colour.
        assertEquals(Color.BLACK, sticker.textColor)
        panel.colorDialogButton.performClick()
        dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.window!!.decorView.findViewWithTag<View>(Color.BLUE).performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Color.BLUE, sticker.textColor)
        // Renders only this sticker into a canvas-sized bitmap and returns the highest alpha of
        // any pixel, 255 meaning fully opaque somewhere.
        val opacity = {
            val drawn = Bitmap.createBitmap(activity.binding.includelayRemove.mainRel.width, activity.binding.includelayRemove.mainRel.height, Bitmap.Config.ARGB_8888)
            sticker.draw(Canvas(drawn))
            IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }.maxOf { Color.alpha(it) }
        }
        panel.opacitySeek.progress = 150
        val straight = opacity()
        // At opacity 150 no pixel may reach full alpha.
        assertTrue(straight < 255)
        panel.curveSeek.progress = 450
        // Curving the same text must not change the highest alpha drawn.
        assertEquals("curved text keeps the opacity of straight text", straight, opacity())

        tab(panel.tabs.fontsLabel)
        // Tapping the first font item opens FontActivity and passes it the sticker's current text.
        tapItem(activity.fontAdapter!!, 0, R.id.parentView)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FontActivity::class.java.name, started.component!!.className)
        assertEquals("Hello", started.getStringExtra("text"))
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("font", "aparaj.ttf"))
        idle()
        assertEquals("aparaj.ttf", sticker.fontPath)
        // The returned font must also become the adapter's selected item, at its index in
        // fontNames.
        assertEquals(activity.fontAdapter!!.fontNames!!.indexOf("aparaj.ttf"), activity.fontAdapter!!.selectedIndex)

        tapSticker(sticker)
        // Two taps on the same sticker open the edit popup, filled with the sticker's text.
        tapSticker(sticker)
        val popup = ShadowDialog.getLatestDialog()
        val field = popup.findViewById<android.widget.EditText>(R.id.auto_fit_edit_text)
        assertEquals("Hello", field.text.toString())
        field.setText(" ")
        // A blank edit is refused, so the sticker keeps "Hello".
        popup.findViewById<View>(R.id.btnDone).performClick()
        assertEquals("Hello", sticker.text)
        field.setText("Bye")
        popup.findViewById<View>(R.id.btnDone).performClick()
        // A real edit closes the popup and replaces the text.
        assertFalse(popup.isShowing)
        assertEquals("Bye", sticker.text)
    }
}
