package com.xiaopo.flying.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import app.drawable.DrawableSticker
import app.drawable.TextSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var view: StickerView
    private lateinit var image: DrawableSticker
    private lateinit var text: TextSticker
    private val deleted = ArrayList<Sticker>()

    @Before
    fun setUp() {
        StickerView.handlingSticker = null
        view = StickerView(context)
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        view.measure(size, size)
        view.layout(0, 0, 1000, 1000)
        view.onStickerOperationListener = object : StickerView.OnStickerOperationListener {
            override fun onStickerAdded(sticker: Sticker) {}
            override fun onStickerClicked(sticker: Sticker) {}
            override fun onStickerDeleted(sticker: Sticker) { deleted.add(sticker) }
            override fun onStickerDragFinished(sticker: Sticker) {}
            override fun onStickerTouchedDown(sticker: Sticker) {}
            override fun onStickerZoomFinished(sticker: Sticker) {}
            override fun onStickerFlipped(sticker: Sticker) {}
            override fun onStickerDoubleTapped(sticker: Sticker) {}
            override fun onStickerChangeImage(sticker: Sticker) {}
            override fun onStickerMaskImage(sticker: Sticker) {}
        }
        image = DrawableSticker(context, ColorDrawable(Color.RED), 200, 100)
        text = TextSticker(context).setText("Poster").setTextSizeScaled(60f).buildLayout()
        view.addSticker(image, 0, 1000f, 1000f, 300f, 300f, 1f, 0f)
        view.addSticker(text, 1, 1000f, 1000f, 700f, 700f, 1f, 0f)
        StickerView.handlingSticker = null
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(0, 0, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY)
        touch(MotionEvent.ACTION_MOVE, toX, toY)
        touch(MotionEvent.ACTION_UP, toX, toY)
    }

    private fun assertCenter(sticker: Sticker, x: Float, y: Float) {
        val center = sticker.mappedCenter
        assertEquals(x, center[0], 0.5f)
        assertEquals(y, center[1], 0.5f)
    }

    @Test
    fun tapSelectsTopStickerAndDragMovesIt() {
        assertEquals(listOf(image, text), view.stickers)
        touch(MotionEvent.ACTION_DOWN, 700f, 700f)
        touch(MotionEvent.ACTION_UP, 700f, 700f)
        assertSame(text, view.currentSticker)

        drag(300f, 300f, 400f, 350f)
        assertSame(image, view.currentSticker)
        assertCenter(image, 400f, 350f)
        assertCenter(text, 700f, 700f)
    }

    @Test
    fun cornerIconScalesDeleteIconRemoves() {
        view.currentSticker = image
        view.draw(Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)))
        // The scale icon sits on the bottom-right corner (400, 350); dragging it twice as far from
        // the centre doubles the size.
        drag(400f, 350f, 500f, 400f)
        assertEquals(2f, image.currentScale, 0.01f)
        assertEquals(0f, image.currentAngle, 0.5f)
        assertCenter(image, 300f, 300f)

        view.draw(Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)))
        // The delete icon is on the top-left corner, now at (100, 200).
        touch(MotionEvent.ACTION_DOWN, 100f, 200f)
        touch(MotionEvent.ACTION_UP, 100f, 200f)
        assertEquals(listOf<Sticker>(text), view.stickers)
        assertEquals(listOf<Sticker>(image), deleted)
    }

    @Test
    fun lockedStickerDoesNotMove() {
        text.locked = true
        drag(700f, 700f, 800f, 800f)
        assertSame(text, view.currentSticker)
        assertCenter(text, 700f, 700f)
    }

    @Test
    fun flipReorderAndSnapshot() {
        view.flip(image, Sticker.FLIP_HORIZONTALLY)
        assertTrue(image.flippedHorizontally)
        assertCenter(image, 300f, 300f)
        // Moving the image to the end of the list puts it on top.
        view.stickers.remove(image)
        view.stickers.add(image)
        assertEquals(listOf(text, image), view.stickers)

        val bitmap = view.createBitmap()
        assertEquals(1000, bitmap.width)
        assertEquals(Color.RED, bitmap.getPixel(300, 300))
        assertEquals(0, bitmap.getPixel(50, 50))
        val textBound = text.mappedBound
        assertTrue((textBound.left.toInt() until textBound.right.toInt()).any { x ->
            (textBound.top.toInt() until textBound.bottom.toInt()).any { y -> bitmap.getPixel(x, y) != 0 }
        })
        assertFalse(view.stickers.isEmpty())
        view.removeAllStickers()
        assertTrue(view.stickers.isEmpty())
    }
}
