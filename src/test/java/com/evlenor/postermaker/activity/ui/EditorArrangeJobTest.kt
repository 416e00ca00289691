/*
 * Checks the editor's arrange tools: the nudge buttons that move and scale the current sticker,
 * and the layers panel, a LayerListFragment whose DragListView rows lock, delete and reorder
 * stickers. twoStickers adds a red image and then a blue one through saveLogo and waits for each
 * to arrive, so blue lies on top and is the one the nudge buttons act on. rows lays the activity
 * out first, so the RecyclerView has bound view holders to click. The panel lists stickers in
 * reverse, so row 0 is the last sticker in the list, the top layer.
 */
package com.evlenor.postermaker.activity.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.background.LayerListFragment
import app.background.LogoDragListener
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.EditorScreen.layOut
import com.evlenor.postermaker.activity.ui.EditorScreen.open
import com.evlenor.postermaker.activity.ui.EditorScreen.waitFor
import com.xiaopo.flying.sticker.Sticker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Arrange: the nudge buttons and the layers panel (lock, delete, reorder by drag). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorArrangeJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    @After
    fun stop() = stopKoin()

    /** A red image sticker under a blue one, both centred. */
    private fun twoStickers(activity: CreateLogoActivity): List<Sticker> {
        for (color in listOf(Color.RED, Color.BLUE)) {
            // Each colour gets a fresh 20x20 bitmap, and the file name built from the colour int
            // keeps the two names apart.
            val bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            val count = activity.binding.includelayRemove.mainRel.stickers.size
            CreateLogoActivity.saveLogo(activity, bmp, "c$color.png")
            // Because the wait compares against the count taken before this save, each loop pass
            // waits for its own sticker.
            waitFor { activity.binding.includelayRemove.mainRel.stickers.size > count }
        }
        // The copy fixes the order at this moment: index 0 is red and index 1 is blue.
        return activity.binding.includelayRemove.mainRel.stickers.toList()
    }

    private fun rows(activity: CreateLogoActivity): RecyclerView {
        layOut(activity)
        // single() fails if the layers fragment is missing or was added twice.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LayerListFragment>().single()
        // The rows live in the DragListView's inner RecyclerView, which is returned so view
        // holders can be reached by adapter position.
        return fragment.requireView().findViewById<com.woxthebox.draglistview.DragListView>(R.id.drag_list_view).recyclerView
    }

    @Test
    fun nudgeButtonsAndLayersPanel() {
        val activity = open()
        val blue = twoStickers(activity)[1]
        activity.findViewById<View>(R.id.btnArrange).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.arrangePanel).visibility)
        val x = blue.mappedCenter[0]
        activity.findViewById<View>(R.id.btnMoveRight).performClick()
        // One right nudge moves the centre 5 pixels in x, and one scale-up widens the bound by 5
        // percent, so a width of 100 becomes 105.
        assertEquals(x + 5f, blue.mappedCenter[0], 0.01f)
        val width = blue.mappedBound.width()
        activity.findViewById<View>(R.id.btnScaleUp).performClick()
        assertEquals(width * 1.05f, blue.mappedBound.width(), 0.1f)

        // layControlsButton shows containerLayout, which holds the layers panel.
        activity.binding.layControlsButton.performClick()
        assertEquals(View.VISIBLE, activity.binding.containerLayout.visibility)
        var list = rows(activity)
        assertEquals(2, list.adapter!!.itemCount)
        // Row 0 is the blue top layer. Once it is locked, the next right nudge must leave x at x +
        // 5, the value after the first nudge.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.img_lock).performClick()
        assertTrue(blue.locked)
        activity.findViewById<View>(R.id.btnMoveRight).performClick()
        assertEquals(x + 5f, blue.mappedCenter[0], 0.01f)

        // Row 1 is the red sticker, so deleting it leaves only blue. The rows are fetched again
        // before they are counted.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.img_delete).performClick()
        assertEquals(listOf(blue), activity.binding.includelayRemove.mainRel.stickers)
        list = rows(activity)
        assertEquals(1, list.adapter!!.itemCount)

        // Tapping lImage is expected to hide the container along with the panel.
        activity.findViewById<View>(R.id.lImage).performClick()
        assertEquals(View.GONE, activity.binding.containerLayout.visibility)
    }

    /** A text without a background image shows the see-through square in its row. */
    @Test
    fun textRowOfTheLayersPanel() {
        val activity = open()
        // No other sticker exists, so the text is the only row, at position 0.
        CreateLogoActivity.applyText(activity, "Title")
        activity.binding.layControlsButton.performClick()
        val row = rows(activity).findViewHolderForAdapterPosition(0)!!.itemView
        assertNotNull(row.findViewById<ImageView>(R.id.image1).drawable)
    }

    @Test
    fun addedImageMovesByTouch() {
        val activity = open()
        val blue = twoStickers(activity)[1]
        val x = blue.mappedCenter[0]
        val y = blue.mappedCenter[1]
        val t = SystemClock.uptimeMillis()
        // A press at the centre, a move 40 pixels to the right and a release there, all sharing
        // one time stamp, must drag the blue top sticker 40 pixels in x, within 1 pixel.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 40f)) {
            activity.binding.includelayRemove.mainRel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx, y, 0))
        }
        assertEquals(x + 40f, blue.mappedCenter[0], 1f)
    }

    @Test
    fun layerReorderChangesTheDrawOrder() {
        val activity = open()
        val (red, blue) = twoStickers(activity)
        val view = activity.binding.includelayRemove.mainRel
        // Renders the sticker view to a bitmap and names the stronger channel, blue or red, at the
        // centre pixel. Both stickers are centred, so this tells which one is drawn last.
        fun centre() = CreateLogoActivity.captureStickerBitmap(activity, view)
            .let { it.getPixel(it.width / 2, it.height / 2) }.let { if (Color.blue(it) > Color.red(it)) "blue" else "red" }
        assertEquals("blue", centre())

        activity.binding.layControlsButton.performClick()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LayerListFragment>().single()
        // Ends a drag from row 0 to row 1, like dropping the top row one place down. The list is
        // then expected to be swapped, so red is drawn last and shows at the centre.
        LogoDragListener(fragment).onItemDragEnded(0, 1)
        assertSame(red, view.stickers[1])
        assertSame(blue, view.stickers[0])
        assertEquals("red", centre())
    }
}
