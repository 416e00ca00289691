/*
 * Tests EraseView's colour-based erase on a 100x100 bitmap: red on the left half, blue on the
 * right, and one near-red pixel at (45,50). The view is laid out at the bitmap's own size. A tap
 * at (40,50) in mode 2 with radius 30 and threshold 30 should clear red near the touch, including
 * the near-red pixel, but no blue. Re-running the same stroke at threshold 10 should bring the
 * near-red pixel back, while pure red stays cleared.
 */
package com.evlenor.postermaker.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Robolectric draw real pixels, and the getPixel checks depend on that.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EraseViewTest {
    private lateinit var view: EraseView

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = EraseView(activity)
        val bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        for (x in 0 until 100) for (y in 0 until 100) bmp.setPixel(x, y, if (x < 50) Color.RED else Color.BLUE)
        // Red channel 240 instead of 255, a difference of 15, which the test expects to fall
        // inside threshold 30 but outside threshold 10.
        bmp.setPixel(45, 50, 0xFFF00000.toInt())
        view.setImageBitmap(bmp)
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        view.enableTouchClear(true)
    }

    private fun pixel(x: Int, y: Int) = (view.drawable as BitmapDrawable).bitmap.getPixel(x, y)

    /**
     * Sends one gesture: DOWN at the first point, a MOVE for each later point one millisecond
     * apart, and UP at the last point. With a single point this is a plain tap.
     */
    private fun touch(vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0))
        }
        val (x, y) = points.last()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + points.size, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun autoEraseClearsTouchedColourWithinThreshold() {
        view.setMODE(2)
        view.setRadius(30)
        view.setThreshold(30)
        touch(40f to 50f)

        assertEquals(0, Color.alpha(pixel(40, 50)))
        assertEquals(0, Color.alpha(pixel(45, 50)))
        // Blue at (60,50) is only 20 px from the touch, well inside the radius, but its colour is
        // far from the touched red, so it stays.
        assertEquals(Color.BLUE, pixel(60, 50))
        // Red at (5,50) matches the touched colour but lies 35 px from the touch, beyond radius
        // 30, so it stays.
        assertEquals(Color.RED, pixel(5, 50))

        // A tighter threshold, applied again to the same stroke, spares the near-red pixel.
        view.setThreshold(10)
        view.updateThreshHold()
        // Waits up to about 2 seconds (100 rounds of 20 ms) for the pixel to return. Each round
        // idles the main looper so posted work can run; if the pixel never returns, the asserts
        // below fail.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (pixel(45, 50) != 0) break
            Thread.sleep(20)
        }
        assertEquals(0xFFF00000.toInt(), pixel(45, 50))
        // Pure red differs from the touched colour by 0, so it stays cleared even at threshold 10.
        assertEquals(0, Color.alpha(pixel(40, 50)))
    }
}
