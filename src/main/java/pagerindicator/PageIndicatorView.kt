/*
 * Draws a centred row of page markers with a highlight that slides as the pager scrolls, while
 * subclasses supply the marker shapes and size. Markers are rendered once into a cached bitmap and
 * reused until the page count or view size changes. The highlight is redrawn on every draw from
 * scrollOffset and scrollRange.
 */
package pagerindicator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

abstract class PageIndicatorView : View {
    abstract fun drawPage(canvas: Canvas, x: Float, y: Float)
    abstract fun drawHighlight(canvas: Canvas, x: Float, y: Float)
    abstract fun getPageWidth(): Float
    abstract fun getPageHeight(): Float

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val paint = Paint()
    /**
     * Sum of horizontal scroll deltas in pixels; dividing it by scrollRange gives how many pages
     * have been scrolled.
     */
    internal var scrollOffset = 0
    internal var scrollRange = 0
    var pageCount = 0

    private var cachedBitmap: Bitmap? = null
    /**
     * Starts at -1 so it never equals the initial pageCount of 0.
     */
    private var cachedPageCount = -1
    private var offsetX = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        paint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            style = Paint.Style.FILL
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSpecWidth = MeasureSpec.makeMeasureSpec(pageCount * getPageWidth().toInt(), MeasureSpec.EXACTLY)
        // The height is set to exactly one marker's height.
        val measureSpecHeight = MeasureSpec.makeMeasureSpec(getPageHeight().toInt(), MeasureSpec.EXACTLY)
        setMeasuredDimension(widthMeasureSpec, measureSpecHeight)
        super.onMeasure(widthMeasureSpec, measureSpecHeight)
        MeasureSpec.getSize(measureSpecWidth)
        MeasureSpec.getSize(measureSpecHeight)
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Centres the row, e.g. a width of 300 with 5 pages of width 40 gives (300 - 200) / 2 =
        // 50.
        offsetX = (measuredWidth - pageCount * getPageWidth().toInt()) / 2

        val pagesSaveCount = canvas.saveLayer(
            0f,
            0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            paint,
            Canvas.ALL_SAVE_FLAG
        )
        // 페이지 표시는 비트맵에 한 번만 그려 두고 재사용한다
        if (cachedBitmap == null || cachedPageCount != pageCount ||
            cachedBitmap?.width != measuredWidth || cachedBitmap?.height != measuredHeight
        ) {
            // offsetX depends only on measuredWidth and pageCount, which are both checked above,
            // so marker positions drawn into the bitmap stay valid.
            cachedPageCount = pageCount
            cachedBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888).also {
                val cacheCanvas = Canvas(it)
                for (i in DEFAULT_INDEX until pageCount) {
                    drawPage(cacheCanvas, (getPageWidth() * i) + offsetX, getPageHeight() / 2)
                }
            }
        }
        cachedBitmap?.also { canvas.drawBitmap(it, 0f, 0f, paint) }
        canvas.restoreToCount(pagesSaveCount)

        val highlightSaveCount = canvas.saveLayer(
            0f,
            0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            paint,
            Canvas.ALL_SAVE_FLAG
        )
        // The highlight moves one page width per scrollRange pixels, e.g. offset 1620, range 1080
        // and width 40 give 60 plus offsetX; a zero range keeps it on the first marker.
        drawHighlight(canvas, (if (scrollRange != 0) (getPageWidth() * scrollOffset) / scrollRange else 0f) + offsetX, measuredHeight.toFloat() / 2)
        canvas.restoreToCount(highlightSaveCount)
    }
}
