package com.evlenor.postermaker.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.drawable.StickerAction
import kotlin.math.max

/**
 * The image of one collage cell: it fills the cell, pans and zooms under the fingers, is drawn only
 * inside the masking path, and a tap opens its actions (change, flip, remove).
 */
class ZoomImageView(context: Context) : AppCompatImageView(context) {

    companion object {
        /** Runs an action picked in the popup of an image view. */
        @JvmStatic
        fun onActionClick(popup: PopupWindow, action: StickerAction, view: ZoomImageView, clicked: View?) {
            popup.dismiss()
            when (action) {
                StickerAction.FLIP -> {
                    view.drawMatrix.postScale(-1f, 1f, view.width / 2f, view.height / 2f)
                    view.imageMatrix = view.drawMatrix
                }
                StickerAction.RESET -> view.setImageDrawable(null)
                else -> {}
            }
            view.clipActionListener?.invoke(action)
        }
    }

    private var maskingPath: Path? = null
    private var clipActionListener: ((StickerAction) -> Unit)? = null
    private val drawMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            drawMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageMatrix = drawMatrix
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            drawMatrix.postTranslate(-dx, -dy)
            imageMatrix = drawMatrix
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (drawable != null) showActions()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setClipActionListener(listener: (StickerAction) -> Unit) {
        clipActionListener = listener
    }

    fun setMaskingPath(path: Path) {
        maskingPath = path
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    /** Scales the image to cover the cell and centres it. */
    private fun fitImage() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        val scale = max(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate((width - d.intrinsicWidth * scale) / 2f, (height - d.intrinsicHeight * scale) / 2f)
        imageMatrix = drawMatrix
    }

    override fun onDraw(canvas: Canvas) {
        val path = maskingPath
        if (path == null || path.isEmpty) {
            super.onDraw(canvas)
            return
        }
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return false
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }

    private fun showActions() {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val pad = (12 * resources.displayMetrics.density).toInt()
        for (action in listOf(StickerAction.CHANGE_IMAGE, StickerAction.FLIP, StickerAction.RESET)) {
            list.addView(TextView(context).apply {
                setText(action.labelRes)
                setTextColor(Color.BLACK)
                setPadding(pad, pad, pad, pad)
                setOnClickListener { onActionClick(popup, action, this@ZoomImageView, it) }
            })
        }
        popup.showAsDropDown(this, width / 2, -height / 2)
    }
}
