/*
 * Erases parts of a bitmap by touch. Tools draw into a mutable copy, and a second, unchanged copy
 * is kept for restoring. Each touch-down pushes a snapshot onto the undo stack and clears redo.
 * Each move then works in bitmap coordinates, found by inverting the image matrix. On lift, a
 * lasso is cut, or the auto-erase points are kept so updateThreshHold can replay them with a new
 * threshold. Undo and redo move whole bitmaps between the stacks and current, and after every
 * touch event the loupe gets a shader centred on the brush.
 */
package com.evlenor.postermaker.view

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import display.ScreenUtils
import kotlin.math.abs

/**
 * The background eraser's canvas. MODE 0 leaves touches to the zoom listener of the parent, 1 erases
 * under the brush, 2 erases the colour under the brush centre (within the threshold), 3 cuts along a
 * lasso (inside or outside), 4 paints the original image back. Every change can be undone.
 */
class EraseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    companion object {
        /** The current mode, read by the loupe to pick its brush outline. */
        @JvmField
        var MODE = 0
    }

    interface UndoRedoListener {
        fun enableRedo(enabled: Boolean, count: Int)
        fun enableUndo(enabled: Boolean, count: Int)
    }

    /** The loupe (EraseSView) that shows the spot under the finger. */
    interface ShaderView {
        val boxRadiusPx: Int
        fun updateShaderView(shaderPaint: Paint?, brushSize: Int, needToDraw: Boolean, onLeft: Boolean, isRectEnable: Boolean)
    }

    /** Shown while a new threshold is applied again to the last auto erase. */
    @Suppress("DEPRECATION")
    val progressDialog: Dialog = ProgressDialog(context).apply { setCancelable(false) }

    /**
     * A read-only ARGB_8888 copy of the bitmap given to setImageBitmap. Erasing never draws into
     * it; mode 4 paints it back through a shader.
     */
    private var original: Bitmap? = null
    /**
     * The mutable bitmap that every tool draws into and that is shown. Undo and redo replace this
     * reference instead of copying pixels back.
     */
    private var current: Bitmap? = null
    /**
     * Each entry is the whole bitmap as it was before one stroke, with the newest last.
     */
    private val undoStack = ArrayList<Bitmap>()
    private val redoStack = ArrayList<Bitmap>()
    private var undoRedoListener: UndoRedoListener? = null
    private var shaderView: ShaderView? = null

    /**
     * The brush radius in view pixels on screen; brushInBitmap converts it to bitmap pixels.
     */
    private var radius = 20
    /**
     * The largest difference, per red, green and blue channel, that auto erase still clears.
     */
    private var threshold = 30
    private var touchEnabled = false
    private var insideCut = true
    private var scale = 1f
    private var brushOffset = 0
    val offset: Int get() = brushOffset
    var isRectBrushEnable = false
        private set

    private var touching = false
    private var touchX = 0f
    private var touchY = 0f
    private val lasso = Path()
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Points of the last finished auto-erase stroke. It is set to null by undo, redo, a new image
     * or a new touch-down, and then updateThreshHold does nothing.
     */
    private var lastAutoStroke: List<FloatArray>? = null
    /**
     * Points of the auto-erase stroke in progress, in bitmap coordinates.
     */
    private val autoStroke = ArrayList<FloatArray>()

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun setUndoRedoListener(listener: UndoRedoListener?) {
        undoRedoListener = listener
    }

    fun setEraseSView(view: ShaderView) {
        shaderView = view
    }

    fun setMODE(mode: Int) {
        MODE = mode
    }

    fun enableTouchClear(enable: Boolean) {
        touchEnabled = enable
    }

    fun enableInsideCut(inside: Boolean) {
        insideCut = inside
    }

    fun enableRectBrush(enable: Boolean) {
        isRectBrushEnable = enable
    }

    fun setOffset(offset: Int) {
        brushOffset = offset
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    fun setThreshold(threshold: Int) {
        this.threshold = threshold
    }

    /** The scale of the zoomed container, so the brush keeps its size on screen. */
    fun updateOnScale(scale: Float) {
        // A zero or negative scale falls back to 1, so the divisions by scale in the touch, draw
        // and brush code stay finite.
        this.scale = if (scale > 0f) scale else 1f
        invalidate()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // A null bitmap leaves both copies null, and onTouchEvent then ignores touches.
        original = bm?.copy(Bitmap.Config.ARGB_8888, false)
        current = bm?.copy(Bitmap.Config.ARGB_8888, true)
        undoStack.clear()
        redoStack.clear()
        // Saved auto-erase points belong to the old image, so they are dropped.
        lastAutoStroke = null
        super.setImageBitmap(current)
        reportCounts()
    }

    /** The cut-out cropped to its visible pixels, or null when nothing is left. */
    val finalBitmap: Bitmap?
        get() {
            val bmp = current ?: return null
            // Finds the bounding box of non-transparent pixels one row at a time. bottom can
            // simply take y because rows are visited top to bottom. Example: on a 100×100 bitmap
            // whose only opaque pixels are at (10,20) and (30,40), the crop is 21×21 starting at
            // (10,20).
            var left = bmp.width
            var top = bmp.height
            var right = -1
            var bottom = -1
            val row = IntArray(bmp.width)
            for (y in 0 until bmp.height) {
                bmp.getPixels(row, 0, bmp.width, 0, y, bmp.width, 1)
                for (x in row.indices) {
                    if (Color.alpha(row[x]) != 0) {
                        if (x < left) left = x
                        if (x > right) right = x
                        if (y < top) top = y
                        bottom = y
                    }
                }
            }
            // right is still -1 only when every pixel is transparent.
            if (right < 0) return null
            return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1)
        }

    fun undoChange() {
        val bmp = current ?: return
        if (undoStack.isEmpty()) return
        // The shown bitmap itself goes onto redo without a copy. After show, current is the popped
        // snapshot, and the old bitmap is never drawn into again.
        redoStack.add(bmp)
        show(undoStack.removeAt(undoStack.size - 1))
        lastAutoStroke = null
        reportCounts()
    }

    fun redoChange() {
        val bmp = current ?: return
        if (redoStack.isEmpty()) return
        undoStack.add(bmp)
        show(redoStack.removeAt(redoStack.size - 1))
        lastAutoStroke = null
        reportCounts()
    }

    /** Applies the current threshold again to the last auto-erase stroke. */
    fun updateThreshHold() {
        // The snapshot that touch-down pushed for this stroke stays on top of the undo stack until
        // another stroke or an undo, and either of those also clears lastAutoStroke.
        val stroke = lastAutoStroke ?: return
        val before = undoStack.lastOrNull() ?: return
        val limit = threshold
        // The brush and the limit are read on the main thread before the worker starts, so they
        // use the radius and zoom as they are now.
        val brush = brushInBitmap()
        progressDialog.show()
        Thread {
            // Works on a copy of the pre-stroke snapshot, so the snapshot stays usable for undo
            // and for later threshold changes. Colours are matched in before and cleared in
            // result.
            val result = before.copy(Bitmap.Config.ARGB_8888, true)
            for (p in stroke) autoErase(result, before, p[0], p[1], brush, limit)
            Handler(Looper.getMainLooper()).post {
                // The result is shown only if nothing has replaced lastAutoStroke in the meantime.
                // It is not pushed onto undo, so undo still returns to the pre-stroke snapshot.
                if (lastAutoStroke === stroke) show(result)
                if (progressDialog.isShowing) progressDialog.dismiss()
            }
        }.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bmp = current
        // Returning false lets the parent's zoom handling receive the events.
        if (!touchEnabled || MODE == 0 || bmp == null) return false
        // The brush works at offset px above the finger.
        touchX = event.x
        // Dividing by scale keeps the offset constant on screen: an offset of 100 at scale 2 moves
        // the brush 50 view pixels, which show as 100 pixels.
        touchY = event.y - offset / scale
        // p is in bitmap pixels, while touchX and touchY stay in view pixels for drawing the
        // outline.
        val p = toBitmap(touchX, touchY)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
                // Every stroke, in any mode, gets exactly one undo snapshot, taken before its
                // first change.
                pushUndo(bmp)
                lastAutoStroke = null
                autoStroke.clear()
                lasso.reset()
                lasso.moveTo(p[0], p[1])
                lastX = p[0]
                lastY = p[1]
                // lastX and lastY equal p here, so the first segment has zero length and stamps a
                // single dot.
                apply(bmp, p[0], p[1])
            }
            MotionEvent.ACTION_MOVE -> {
                // In lasso mode, moves only extend the path; nothing is cleared until lift.
                if (MODE == 3) lasso.lineTo(p[0], p[1]) else apply(bmp, p[0], p[1])
                lastX = p[0]
                lastY = p[1]
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touching = false
                if (MODE == 3) cutLasso(bmp)
                // Copied because autoStroke is cleared at the next touch-down.
                if (MODE == 2) lastAutoStroke = ArrayList(autoStroke)
            }
        }
        updateLoupe(p)
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!touching || MODE == 0) return
        // The outline radius in view pixels shrinks with the zoom, so on screen it stays at
        // radius.
        val r = radius / scale
        if (MODE == 3) {
            canvas.save()
            // The lasso is stored in bitmap coordinates, so the image matrix maps it into the
            // view.
            canvas.concat(imageMatrix)
            canvas.drawPath(lasso, outlinePaint)
            canvas.restore()
        } else if (isRectBrushEnable && MODE != 2) {
            canvas.drawRect(touchX - r, touchY - r, touchX + r, touchY + r, outlinePaint)
        } else {
            canvas.drawCircle(touchX, touchY, r, outlinePaint)
        }
    }

    private fun apply(bmp: Bitmap, x: Float, y: Float) {
        val brush = brushInBitmap()
        // Mode 3 does nothing here because onTouchEvent handles lasso points itself. Mode 4 is
        // skipped when there is no original.
        when (MODE) {
            1 -> stroke(bmp, x, y, brush, eraser())
            4 -> stroke(bmp, x, y, brush, restorer() ?: return)
            2 -> {
                autoStroke.add(floatArrayOf(x, y))
                autoErase(bmp, bmp, x, y, brush, threshold)
            }
        }
    }

    /**
     * Stamps the brush shape at the point, then draws a line from the previous point, twice the
     * radius wide with a matching cap, so fast moves leave no gaps between stamps.
     */
    private fun stroke(bmp: Bitmap, x: Float, y: Float, brush: Float, paint: Paint) {
        val canvas = Canvas(bmp)
        if (isRectBrushEnable) {
            paint.style = Paint.Style.FILL
            canvas.drawRect(x - brush, y - brush, x + brush, y + brush, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeCap = Paint.Cap.SQUARE
        } else {
            paint.style = Paint.Style.FILL
            canvas.drawCircle(x, y, brush, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeCap = Paint.Cap.ROUND
        }
        paint.strokeWidth = brush * 2
        // lastX and lastY still hold the previous point, because onTouchEvent updates them only
        // after apply.
        canvas.drawLine(lastX, lastY, x, y, paint)
    }

    /**
     * CLEAR makes every pixel it covers fully transparent.
     */
    private fun eraser() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private fun restorer(): Paint? {
        val src = original ?: return null
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The shader has no matrix, so bitmap coordinates line up because the original and
            // every working bitmap are copies of one image. SRC replaces pixels, alpha included.
            shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }
    }

    /** Clears the pixels inside the brush whose colour is within limit of the colour at its centre. */
    private fun autoErase(target: Bitmap, source: Bitmap, x: Float, y: Float, brush: Float, limit: Int) {
        val cx = x.toInt()
        val cy = y.toInt()
        // A centre off the bitmap, or one that is already transparent, does nothing.
        if (cx !in 0 until source.width || cy !in 0 until source.height) return
        val key = source.getPixel(cx, cy)
        if (Color.alpha(key) == 0) return
        val r = brush.toInt()
        val r2 = brush * brush
        for (py in (cy - r).coerceAtLeast(0)..(cy + r).coerceAtMost(source.height - 1)) {
            for (px in (cx - r).coerceAtLeast(0)..(cx + r).coerceAtMost(source.width - 1)) {
                val dx = (px - cx).toFloat()
                val dy = (py - cy).toFloat()
                // Trims the square loop to the circle. The loop bounds are already clipped to the
                // bitmap edges.
                if (dx * dx + dy * dy > r2) continue
                val c = source.getPixel(px, py)
                // Every channel must be within limit. With limit 30 and a key of (200,100,50), the
                // colour (220,80,50) is cleared but (231,100,50) is not. During a live stroke
                // target is source, so pixels cleared by earlier points read as transparent.
                if (Color.alpha(c) != 0 &&
                    abs(Color.red(c) - Color.red(key)) <= limit &&
                    abs(Color.green(c) - Color.green(key)) <= limit &&
                    abs(Color.blue(c) - Color.blue(key)) <= limit
                ) target.setPixel(px, py, Color.TRANSPARENT)
            }
        }
    }

    /** Closes the lasso and clears what lies inside it, or outside it for an outside cut. */
    private fun cutLasso(bmp: Bitmap) {
        lasso.close()
        val canvas = Canvas(bmp)
        val save = canvas.save()
        if (insideCut) {
            canvas.clipPath(lasso)
        } else {
            canvas.clipOutPath(lasso)
        }
        // Because of the clip, CLEAR wipes only the area inside the path, or everything outside
        // it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.restoreToCount(save)
        lasso.reset()
    }

    private fun pushUndo(bmp: Bitmap) {
        // A copy is needed because current keeps being drawn into after the snapshot.
        undoStack.add(bmp.copy(Bitmap.Config.ARGB_8888, true))
        redoStack.clear()
        reportCounts()
    }

    private fun show(bmp: Bitmap) {
        current = bmp
        super.setImageBitmap(bmp)
    }

    private fun reportCounts() {
        undoRedoListener?.enableUndo(undoStack.isNotEmpty(), undoStack.size)
        undoRedoListener?.enableRedo(redoStack.isNotEmpty(), redoStack.size)
    }

    private fun toBitmap(x: Float, y: Float): FloatArray {
        val inverse = Matrix()
        // If imageMatrix cannot be inverted, inverse stays the identity. Example: with a fit scale
        // of 0.5 and no translation, view point (100,40) becomes bitmap point (200,80).
        imageMatrix.invert(inverse)
        return floatArrayOf(x, y).also { inverse.mapPoints(it) }
    }

    /** The brush radius in bitmap pixels: the on-screen radius undone by the zoom and the fit. */
    private fun brushInBitmap(): Float {
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        // Reads only the x scale. Example: radius 20 at zoom 2 with a fit of 0.5 gives 20 / 2 /
        // 0.5 = 20 bitmap pixels.
        val fit = values[Matrix.MSCALE_X].takeIf { it > 0f } ?: 1f
        return radius / scale / fit
    }

    /** Shows the spot under the brush in the loupe, on the side away from the finger. */
    private fun updateLoupe(p: FloatArray) {
        val loupe = shaderView ?: return
        val bmp = current ?: return
        val screenWidth = ScreenUtils.getScreenRect().width()
        val loc = IntArray(2).also { getLocationOnScreen(it) }
        // true when the finger is on the right half of the screen; the loupe then sits at the left
        // edge.
        val onLeft = loc[0] + touchX * scale > screenWidth / 2f
        val cx = if (onLeft) loupe.boxRadiusPx.toFloat() else (screenWidth - loupe.boxRadiusPx).toFloat()
        val cy = loupe.boxRadiusPx.toFloat()
        // radius divided by brushInBitmap equals scale times fit, so the loupe shows the bitmap at
        // its size on screen.
        val zoom = radius / brushInBitmap()
        val shaderMatrix = Matrix().apply {
            setScale(zoom, zoom)
            // Scales the bitmap, then shifts it so that bitmap point p lands on the loupe centre
            // (cx, cy).
            postTranslate(cx - p[0] * zoom, cy - p[1] * zoom)
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(shaderMatrix)
            }
        }
        loupe.updateShaderView(paint, radius, touching, onLeft, isRectBrushEnable)
    }
}
