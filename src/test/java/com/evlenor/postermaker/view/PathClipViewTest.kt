/*
 * Builds a 100x100 PathClipView with two cells, fills each with a solid 20x20 PNG, and reads back
 * the composed bitmap from saveImage. The check is that each image shows only inside its own
 * cell's path. Layout runs again after the cells are added and after the images load, before the
 * bitmap is saved.
 */
package com.evlenor.postermaker.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Path
import android.net.Uri
import android.view.View
import geometry.Bounds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics mode makes Robolectric draw real pixels for the getPixel checks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PathClipViewTest {
    private fun image(color: Int): Uri {
        val file = File.createTempFile("cell", ".png")
        val bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun PathClipView.layoutTo(size: Int) {
        val spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        measure(spec, spec)
        layout(0, 0, size, size)
    }

    @Test
    fun cellsAreClippedToTheirPaths() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PathClipView(activity)
        view.layoutTo(100)
        // Each path starts at its cell's corner: a rectangle on the left, a triangle on the right.
        view.addClipView(Path().apply { addRect(0f, 0f, 50f, 100f, Path.Direction.CW) }, Bounds(0.0, 0.0, 50.0, 100.0))
        // The triangle's corners are (0,0), (50,0) and (50,100) in cell coordinates. Its inside is
        // where y < 2x, on the (50,0) side of the diagonal.
        view.addClipView(Path().apply { lineTo(50f, 0f); lineTo(50f, 100f); close() }, Bounds(50.0, 0.0, 50.0, 100.0))
        assertEquals(2, view.childCount)
        view.layoutTo(100)
        (view.getChildAt(0) as PathClip).updateImage(image(Color.RED))
        (view.getChildAt(1) as PathClip).updateImage(image(Color.BLUE))
        view.layoutTo(100)

        val out = view.saveImage()
        // (25,50) lies inside the left rectangle.
        assertEquals(Color.RED, out.getPixel(25, 50))
        // (90,10) is cell point (40,10), and 10 < 80, so it is inside the triangle.
        assertEquals(Color.BLUE, out.getPixel(90, 10))
        // (60,90) is cell point (10,90), and 90 is not below 20, so no path covers it and it stays
        // transparent.
        assertEquals(0, Color.alpha(out.getPixel(60, 90)))
    }
}
