package com.evlenor.postermaker.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.view.View
import com.evlenor.postermaker.collage.svgandroid.SvgParser
import geometry.Bounds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PathClipViewTest {
    private val svg = """<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 100 100">
        <path d="M0 0 H50 V100 H0 Z"/>
        <g transform="translate(50 0)"><path d="m0 0 l50 0 l0 100 z"/></g>
        </svg>"""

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
    fun svgCellsAreClippedToTheirPaths() {
        val parser = SvgParser()
        parser.inputStream = svg.byteInputStream()
        val doc = parser.parse()
        assertEquals(2, doc.paths.size)
        assertEquals(100f, doc.viewBox.width())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PathClipView(activity)
        view.layoutTo(100)
        // As TemplateDataSource does: each path moved to (0,0) and placed by its bounds.
        for (e in doc.paths) {
            val rect = RectF()
            e.path.computeBounds(rect, true)
            val scale = view.width / doc.viewBox.width()
            e.path.transform(Matrix().apply {
                setRectToRect(rect, RectF(0f, 0f, rect.width() * scale, rect.height() * scale), Matrix.ScaleToFit.START)
            })
            view.addClipView(e.path, Bounds((rect.left * scale).toDouble(), (rect.top * scale).toDouble(),
                (rect.width() * scale).toDouble(), (rect.height() * scale).toDouble()))
        }
        assertEquals(2, view.childCount)
        view.layoutTo(100)
        (view.getChildAt(0) as PathClip).updateImage(image(Color.RED))
        (view.getChildAt(1) as PathClip).updateImage(image(Color.BLUE))
        view.layoutTo(100)

        val out = view.saveImage()
        assertEquals(Color.RED, out.getPixel(25, 50))
        assertEquals(Color.BLUE, out.getPixel(90, 10))
        assertEquals(0, Color.alpha(out.getPixel(60, 90)))
    }
}
