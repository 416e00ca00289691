/*
 * Draws each page of a PageIndicatorView as a flat bar, 16dp wide and 3dp thick, spaced 4dp apart,
 * in a strip three bars tall.
 */
package com.evlenor.postermaker.collage.pagerlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import pagerindicator.PageIndicatorView

/** Page marks drawn as short grey lines, the current page as an accent line over its mark. */
class LinePageIndicator(context: Context, attrs: AttributeSet?) : PageIndicatorView(context, attrs) {

    private val density = resources.displayMetrics.density
    /**
     * These are pixel sizes: at density 2.0 the bar is 32 by 6 with a 12 gap.
     */
    private val lineWidth = 16 * density
    private val lineHeight = 3 * density
    private val spacing = 4 * density

    /**
     * Each page slot takes one bar plus its gap.
     */
    override fun getPageWidth() = lineWidth + spacing

    override fun getPageHeight() = lineHeight * 3

    override fun drawPage(canvas: Canvas, x: Float, y: Float) {
        paint.color = Color.LTGRAY
        // The bar is centred vertically on y.
        canvas.drawRect(x, y - lineHeight / 2, x + lineWidth, y + lineHeight / 2, paint)
    }

    override fun drawHighlight(canvas: Canvas, x: Float, y: Float) {
        paint.color = Color.DKGRAY
        // The highlight uses the same rectangle, so it covers the page's mark exactly in a darker
        // grey.
        canvas.drawRect(x, y - lineHeight / 2, x + lineWidth, y + lineHeight / 2, paint)
    }
}
