/*
 * Rebuilds the collage container from an SVG template asset when called with a template index.
 * Every path in the file becomes a clip view, scaled from the view box to the container's pixels
 * and added with its scaled bounds. hasTemplate is set first and cleared again if an IOException
 * occurs.
 */
package app.callbacks

import android.graphics.Matrix
import android.graphics.RectF
import collage.ClipBounds
import com.evlenor.postermaker.activity.ui.CollageActivity
import com.evlenor.postermaker.collage.svgandroid.SvgParser
import java.io.IOException
import kotlin.math.roundToInt

class TemplateDataSource(private val activity: CollageActivity) : (Int) -> Unit {


    override fun invoke(p1: Int) {

        var pos = p1
        activity.hasTemplate = true
        // Asset files are numbered from one, so index 0 opens 1.svg.
        pos++

        activity.binding!!.container.removeAllViews()

        val parser = SvgParser()
        val am = activity.assets

        val w = activity.coverModel.width
        val h = activity.coverModel.height
        // reduce the cover size to its simplest aspect ratio
        val divisor = if (h != 0) activity.gcd(h, w % h) else w
        val nWidth = w / divisor
        val nHeight = h / divisor

        // Example: a 1080x1920 cover with divisor 120 and p1 = 2 gives customSvg/9_16/3.svg.
        val path = "customSvg/${nWidth}_${nHeight}/$pos.svg"
        activity.binding!!.container.setOnPathClipViewListener(
            CollageClipListener(
                activity
            )
        )
        try {
            parser.inputStream = am.open(path)

            val svgDocument = parser.parse()

            for (svgPath in svgDocument.paths) {
                val rect = RectF()
                svgPath.path.computeBounds(rect, true)

                val x = rect.left
                val y = rect.top
                val width = rect.width()
                val height = rect.height()

                // scale from SVG view box units to the clip view's pixels
                val scaleW = activity.binding!!.container.width.toDouble() / svgDocument.viewBox.width().toDouble()
                val scaleH = activity.binding!!.container.height.toDouble() / svgDocument.viewBox.height().toDouble()


                val bound = ClipBounds(x * scaleW, y * scaleH, width * scaleW, height * scaleH)
                val matrix = Matrix()

                // START keeps the path's aspect ratio by using the smaller of the two scales, and
                // moves its top-left corner to 0,0. Its placement is carried in bound.
                matrix.setRectToRect(
                    rect,
                    RectF(
                        0f,
                        0f,
                        (width * scaleW).roundToInt().toFloat(),
                        (height * scaleH).roundToInt().toFloat()
                    ), Matrix.ScaleToFit.START
                )
                svgPath.path.transform(matrix)

                activity.binding!!.container.addClipView(svgPath.path, bound)
            }


        } catch (e: IOException) {
            // The container was already cleared above, so a missing asset leaves it empty and
            // hasTemplate false.
            activity.hasTemplate = false
            e.printStackTrace()
        }
    }
}
