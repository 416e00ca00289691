/*
 * Draws a magnifier box in the top-left or top-right corner of the screen. Inside it go the
 * background bitmap, a circle filled by the supplied shader paint, the brush outline and, on top,
 * an overlay bitmap. State arrives only through updateShaderView, which stores the paint, brush
 * size and flags and then invalidates, so onDraw uses whatever the last call set. initVariables
 * runs in every constructor and sets all sizes. The box position comes from the screen width, not
 * from the view's own width.
 */
package com.evlenor.postermaker.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.EraseActivity
import display.ScreenUtils
import app.poster.BitmapUtils

class EraseSView : AppCompatImageView, EraseView.ShaderView {

    private var screenWidth = 0
    private var needToDraw = false
    private var onLeft = false
    private var shaderPaint: Paint? = null
    private var brushSize = 0
    private var overlayBitmap: Bitmap? = null
    private var brushPaint: Paint? = null
    var boxSizePx: Int = 0
    /**
     * Overrides the ShaderView property, so code that holds the interface can read the radius set
     * here.
     */
    override var boxRadiusPx: Int = 0
    var crossPaint: Paint = Paint()

    private var isRectEnable = false

    private fun initVariables(context: Context) {
        screenWidth = ScreenUtils.getScreenRect().width()
        // boxRadiusPx is half of boxSizePx, so a circle at (boxRadiusPx, boxRadiusPx) with radius boxRadiusPx
        // fills the box. Example: at density 2 the box is 300 px, and the centre and radius are
        // both 150 px.
        boxSizePx = BitmapUtils.dpToPx(context, 150f)
        boxRadiusPx = BitmapUtils.dpToPx(context, 75f)
        crossPaint.color = 0xFFFF0000.toInt()
        // At density 2 this is 2 px times 1.5, a 3 px line.
        crossPaint.strokeWidth = (BitmapUtils.dpToPx(getContext(), 1f) * 1.5).toFloat()
        brushPaint = Paint()
        brushPaint!!.isAntiAlias = true
        brushPaint!!.color = 0xFFFF0000.toInt()
        brushPaint!!.isAntiAlias = true
        brushPaint!!.style = Paint.Style.STROKE
        brushPaint!!.strokeJoin = Paint.Join.MITER
        // At density 2 the outline is 4 px times 1.5, so 6 px wide.
        brushPaint!!.strokeWidth = (BitmapUtils.dpToPx(getContext(), 2f) * 1.5).toFloat()
        overlayBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.circle1)
        if (overlayBitmap != null) {
            try {
                // Scaled to a boxSizePx square so it covers the box exactly; if decoding fails,
                // overlayBitmap stays null and onDraw's catch handles it.
                overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap!!, boxSizePx, boxSizePx, true)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (needToDraw) {
            // With no shader paint yet, only the image drawn by super.onDraw appears.
            if (shaderPaint == null)
                return
            if (onLeft) {
                // EraseActivity.backgroundBitmap is read from a static field and must be set
                // before a draw with needToDraw true, or the !! throws.
                canvas.drawBitmap(EraseActivity.backgroundBitmap!!, 0F, 0F, null)
                canvas.drawCircle(
                    boxRadiusPx.toFloat(),
                    boxRadiusPx.toFloat(), boxRadiusPx.toFloat(),
                    shaderPaint!!
                )

                // MODE 2 or 3 draws a circle with a crosshair; any other mode draws a square or a
                // circle, chosen by isRectEnable.
                if ((EraseView.MODE == 2) || (EraseView.MODE == 3)) {
                    canvas.drawCircle(
                        boxRadiusPx.toFloat(),
                        boxRadiusPx.toFloat(),
                        brushSize.toFloat(), brushPaint!!
                    )

                    // Each crosshair arm reaches brushSize on either side of the centre: brushSize
                    // 20 with a 150 px radius gives a line from 130 to 170.
                    canvas.drawLine(
                        (boxRadiusPx - brushSize).toFloat(), boxRadiusPx.toFloat(),
                        (boxRadiusPx + brushSize).toFloat(), boxRadiusPx.toFloat(), crossPaint)
                    canvas.drawLine(
                        boxRadiusPx.toFloat(),
                        (boxRadiusPx - brushSize).toFloat(),
                        boxRadiusPx.toFloat(),
                        (boxRadiusPx + brushSize).toFloat(), crossPaint
                    )
                } else {
                    if (isRectEnable) {
                        // brushSize is half the square's side, as it is the circle's radius, so
                        // the square encloses the circle of the same size.
                        canvas.drawRect(
                            (boxRadiusPx - brushSize).toFloat(), (boxRadiusPx - brushSize).toFloat(),
                            (boxRadiusPx + brushSize).toFloat(), (boxRadiusPx + brushSize).toFloat(), brushPaint!!)
                    } else {
                        canvas.drawCircle(
                            boxRadiusPx.toFloat(),
                            boxRadiusPx.toFloat(), brushSize
                                .toFloat(), brushPaint!!
                        )
                    }
                }
                try {
                    // Drawn last so the overlay covers the circle and the brush; a null
                    // overlayBitmap makes the !! throw, and the catch keeps the rest of the frame.
                    canvas.drawBitmap(overlayBitmap!!, 0F, 0F, null)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            } else {
                // On the right side everything moves by screenWidth - boxSizePx. Example: with a
                // 1080 px screen and a 300 px box, the box starts at 780 and the centre x is 930.
                canvas.drawBitmap(
                    EraseActivity.backgroundBitmap!!,
                    (screenWidth - boxSizePx).toFloat(),
                    0F, null
                )
                // The centre x, screenWidth - boxRadiusPx, is the middle of the right-hand box.
                canvas.drawCircle(
                    (screenWidth - boxRadiusPx).toFloat(),
                    boxRadiusPx.toFloat(),
                    boxRadiusPx.toFloat(),
                    shaderPaint!!
                )

                if ((EraseView.MODE == 2) || (EraseView.MODE == 3)) {
                    canvas.drawCircle(
                        (screenWidth - boxRadiusPx).toFloat(),
                        boxRadiusPx.toFloat(),
                        brushSize.toFloat(), brushPaint!!
                    )

                    // This is the left crosshair shifted by screenWidth - boxSizePx: a 1080 px
                    // screen, a 150 px radius and brushSize 20 give a line from 910 to 950.
                    canvas.drawLine(
                        (screenWidth - boxRadiusPx - brushSize).toFloat(),
                        boxRadiusPx.toFloat(),
                        (screenWidth - boxRadiusPx + brushSize).toFloat(),
                        boxRadiusPx.toFloat(), crossPaint
                    )
                    canvas.drawLine(
                        (screenWidth - boxRadiusPx).toFloat(),
                        (boxRadiusPx - brushSize).toFloat(),
                        (screenWidth - boxRadiusPx).toFloat(),
                        (boxRadiusPx + brushSize).toFloat(), crossPaint
                    )
                } else {
                    if (isRectEnable) {
                        canvas.drawRect(
                            (screenWidth - boxRadiusPx - brushSize).toFloat(), (boxRadiusPx - brushSize).toFloat(),
                            (screenWidth - boxRadiusPx + brushSize).toFloat(), (boxRadiusPx + brushSize).toFloat(),
                            brushPaint!!
                        )
                    } else {
                        canvas.drawCircle(
                            (screenWidth - boxRadiusPx).toFloat(),
                            boxRadiusPx.toFloat(), brushSize.toFloat(), brushPaint!!
                        )
                    }
                }
                try {
                    canvas.drawBitmap(
                        overlayBitmap!!, (screenWidth - boxSizePx).toFloat(),
                        0F, null
                    )
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun updateShaderView(
        shaderPaint: Paint?,
        brushSize: Int,
        needToDraw: Boolean,
        onLeft: Boolean,
        isRectEnable: Boolean
    ) {
        this.needToDraw = needToDraw
        this.onLeft = onLeft
        this.isRectEnable = isRectEnable
        this.shaderPaint = shaderPaint
        this.brushSize = brushSize
        // invalidate schedules onDraw, which reads the fields set above; a call with needToDraw
        // false hides the box on the next draw.
        invalidate()
    }

    /**
     * Each constructor runs initVariables after super, so the sizes and paints are ready before
     * the first draw.
     */
    constructor(context: Context) : super(context) {
        initVariables(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initVariables(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initVariables(context)
    }
}
