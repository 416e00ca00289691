/*
 * Draws the source bitmap with a paint whose shader repeats a second bitmap, scaled and centred
 * over the source's size. The constructor builds the shader once. Alpha and colour filter changes
 * go to that same paint, and the intrinsic size is the source's.
 */
package app.drawable

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

class TiledBitmapDrawable(bitmap: Bitmap?, source: Bitmap) : Drawable() {
    private val source: Bitmap = source
    private val paint: Paint = Paint()

    init {
        // bitmap must be non-null, or the !! throws here.
        val shader = BitmapShader(bitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        paint.shader = shader

        // Scale the pattern so it covers the source bounds, then center it.
        val bw = source.width
        val bh = source.height
        val iw = bitmap.width.toFloat()
        val ih = bitmap.height.toFloat()
        val sx = bw / iw
        val sy = bh / ih
        // The larger factor makes the tile cover both axes. A 100x50 tile on a 400x400 source
        // gives sx 4, sy 8 and scale 8. The tile becomes 800x400 and is shifted by -200 on x and 0
        // on y.
        val scale = sx.coerceAtLeast(sy)
        val shaderMatrix = Matrix()
        shaderMatrix.setScale(scale, scale)
        shaderMatrix.postTranslate((bw - iw * scale) / 2, (bh - ih * scale) / 2)

        shader.setLocalMatrix(shaderMatrix)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(source, 0f, 0f, paint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getIntrinsicWidth(): Int {
        return source.width
    }

    override fun getIntrinsicHeight(): Int {
        return source.height
    }
}
