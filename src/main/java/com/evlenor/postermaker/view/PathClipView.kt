package com.evlenor.postermaker.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import geometry.Bounds
import kotlin.math.roundToInt

/** The collage: one PathClip cell per frame path, each placed at its bounds. */
class PathClipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface PathClipViewInterface {
        fun onImageChoose(clipData: PathClip?)
    }

    private var listener: PathClipViewInterface? = null

    fun setOnPathClipViewListener(listener: PathClipViewInterface?) {
        this.listener = listener
    }

    /** Adds a cell whose path is already moved to (0,0) and sized to its bounds. */
    fun addClipView(path: Path, bounds: Bounds) {
        val clip = PathClip(context)
        clip.bounds = bounds
        clip.customPath = path
        val params = LayoutParams(bounds.width.roundToInt(), bounds.height.roundToInt())
        params.leftMargin = bounds.x.roundToInt()
        params.topMargin = bounds.y.roundToInt()
        clip.layoutParams = params
        clip.setOnImageChooseListener { listener?.onImageChoose(it) }
        addView(clip)
        clip.setupViews()
    }

    /** Draws every cell, clipped to its path, into a bitmap of this view's size. */
    fun saveImage(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val save = canvas.save()
            canvas.translate(child.left.toFloat(), child.top.toFloat())
            child.draw(canvas)
            canvas.restoreToCount(save)
        }
        return bitmap
    }
}
