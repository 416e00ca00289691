/*
 * Hosts a ZoomImageView clipped to customPath, adds a centred add button, and sends image-choice
 * requests to one listener. initialize sets bounds to Bounds.DEFAULT and customPath to a new Path.
 * setupViews then hands that path to the image view as its mask and adds the button tagged 85. The
 * button's tap or a CHANGE_IMAGE action invokes the listener, and RESET shows the button again.
 * updateImage hides the button and shows the loaded drawable. setupViews must run before
 * updatePlusButtonVisibility, because the lookup by tag finds nothing otherwise and the cast
 * fails.
 */
package com.evlenor.postermaker.view

import app.drawable.StickerAction
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.evlenor.postermaker.R
import geometry.Bounds
import app.util2.toPx

class PathClip : RelativeLayout {
    private var onImageChooseListener: ((PathClip) -> Unit)? = null
    private var viewImage: ZoomImageView? = null
    var bounds: Bounds? = null

    var customPath: Path? = null

    constructor(context: Context?) : super(context) {
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initialize()
    }

    private fun initialize() {
        bounds = Bounds.DEFAULT

        viewImage = ZoomImageView(context)
        viewImage!!.setLayoutParams(LayoutParams(-1, -1))
        viewImage!!.setClipActionListener { action ->
            if (action === StickerAction.RESET) {
                updatePlusButtonVisibility(true)
            } else if (action === StickerAction.CHANGE_IMAGE) {
                if (onImageChooseListener != null) {
                    onImageChooseListener!!.invoke(this)
                }
            }
        }
        addView(viewImage)
        customPath = Path()
    }

    override fun draw(canvas: Canvas) {
        // The clip covers every child, the button included, so a path with no contours draws
        // nothing.
        canvas.clipPath(customPath!!)
        super.draw(canvas)
    }

    fun setupViews() {
        viewImage!!.setMaskingPath(customPath!!)
        viewImage!!.invalidate()

        val buttonAdd = AppCompatImageView(context)
        var width: Int = 60.toPx()
        var height: Int = 60.toPx()
        // The button shrinks along the shorter side so it keeps a margin. Example: with bounds of
        // 500 by 120 and a 60.toPx() result of 120, 120 - 120 = 0 is under 60, so the button
        // becomes 60 by 60.
        if (bounds!!.getWidth() > bounds!!.getHeight()) {
            if (bounds!!.getHeight() - height < 60) {
                width = (bounds!!.getHeight() - 60).toInt()
                height = (bounds!!.getHeight() - 60).toInt()
            }
        } else {
            if (bounds!!.getWidth() - width < 60) {
                width = (bounds!!.getWidth() - 60).toInt()
                height = (bounds!!.getWidth() - 60).toInt()
            }
        }
        // Margins centre the button. In the example above, left is 250 - 30 = 220 and top is 60 -
        // 30 = 30.
        val left = (bounds!!.getWidth() / 2 - width / 2).toInt()
        val top = (bounds!!.getHeight() / 2 - height / 2).toInt()

        val params = LayoutParams(width, height)
        params.leftMargin = left
        params.topMargin = top
        buttonAdd.setLayoutParams(params)
        buttonAdd.setOnClickListener(ActionClickListener(this))
        // This tag is how updatePlusButtonVisibility finds the button later.
        buttonAdd.setTag(85)
        buttonAdd.setImageResource(R.drawable.addimage_btn)

        addView(buttonAdd)
    }

    fun updateImage(path: Uri?) {
        // A null Uri throws here.
        val uri: Uri = path!!
        var d: Drawable? = null
        try {
            // The drawable is read from the Uri's local file path. Any exception or null result
            // returns early, leaving the image and the button unchanged.
            d = Drawable.createFromPath(uri.path)
        } catch (ignored: Exception) {}
        if (d == null) return
        updatePlusButtonVisibility(false)
        viewImage!!.setMaskingPath(customPath!!)
        viewImage!!.setImageDrawable(d)
    }

    fun setOnImageChooseListener(listener: (PathClip) -> Unit) {
        this.onImageChooseListener = listener
    }

    fun updatePlusButtonVisibility(visible: Boolean) {
        val button = findViewWithTag<View>(85) as AppCompatImageView
        button.visibility = if (visible) VISIBLE else GONE
    }

    companion object {
        /** The add button's click, as ActionClickListener handles it. */
        fun handleSetupClick(pc: PathClip, v: View?) = ActionClickListener(pc).onClick(v)
    }

    private class ActionClickListener(private val pc: PathClip) : OnClickListener {
        override fun onClick(v: View?) {
            // Requires a listener set through setOnImageChooseListener first.
            pc.onImageChooseListener!!.invoke(pc)
        }
    }
}
