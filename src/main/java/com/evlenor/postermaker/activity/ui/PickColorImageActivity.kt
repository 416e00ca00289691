/*
 * Shows the logo bitmap held in CreateLogoActivity.logoBitmap and lets the user pick a color by
 * touching it. The bitmap is scaled to fit the screen minus a 60 dp band. onCreate reads the pick
 * type and starting color from the intent, sizes the image view to the scaled bitmap, and paints
 * the starting color into a swatch view. The touch listener gets both the scaled bitmap and that
 * swatch. The done and header buttons get separate click handlers built around this activity.
 */
package com.evlenor.postermaker.activity.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import app.adapter.ActionClickListener
import app.callbacks.ColorPickerTouchListener
import app.photopicker.ActivityClickHandler
import app.util2.getScreenRect
import com.evlenor.postermaker.R

class PickColorImageActivity : Activity() {
    @JvmField
    var selectedColor = Color.WHITE
    private var availableHeight: Float = 0f
    private var availableWidth: Float = 0f
    private var marginDp: Int = 0
    var pickType: Int? = DEFAULT_VALUE
    private var sourceBitmap: Bitmap? =  null
    @JvmField
    var touchX: Float = 0f

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.dialog_color)
        // Both extras default to 0 when missing, so an absent "color" makes the swatch fully
        // transparent (color int 0).
        pickType = getIntent().getIntExtra("isType", 0)
        selectedColor = getIntent().getIntExtra("color", 0)
        availableWidth = getScreenRect().width().toFloat()
        marginDp = 60
        val height = getScreenRect().height()
        val marginValue = this.marginDp.toFloat()
        this.getResources()
        // Converts the 60 dp margin to pixels with the system density. For example, a 1920 px tall
        // screen at density 3 leaves 1920 - 180 = 1740 px.
        val availableHeightPx = height - (Resources.getSystem().displayMetrics.density * marginValue).toInt()
        availableHeight = availableHeightPx.toFloat()
        val view = findViewById<ImageView>(R.id.imgBase)!!
        val bitmap = CreateLogoActivity.logoBitmap
        if (bitmap == null) {
            finish()
            return
        }
        this.sourceBitmap = bitmap
        // The bitmap comes from a static field on CreateLogoActivity, and this screen closes if
        // that field is null.
        val imageWidthFloat: Float = bitmap!!.getWidth().toFloat()
        val bitmapHeight = sourceBitmap!!.getHeight()
        val availableWidthInt = this.availableWidth.toInt()
        val availableHeightInt = this.availableHeight.toInt()

        var imageWidth = availableWidthInt.toFloat()
        var imageHeight = availableHeightInt.toFloat()
        val ratio: Float = imageWidthFloat / bitmapHeight.toFloat()
        val inverseRatio: Float  = bitmapHeight.toFloat() / imageWidthFloat

        // Fit the bitmap into the available area, keeping its aspect ratio
        if (imageWidthFloat > imageWidth) {
            // A bitmap wider than the area is first sized to the full width. For example,
            // 2000x1000 on a 1080 px wide area gives a height of 1080 * 0.5 = 540, which fits
            // under 1740, so the result is 1080x540. Only when that height overflows is it sized
            // by height instead.
            val scaledHeight = imageWidth * inverseRatio
            if (scaledHeight > imageHeight) {
                imageWidth = imageHeight * ratio
            } else {
                imageHeight = scaledHeight
            }
        } else if (bitmapHeight > availableHeightInt) {
            // Fits the width but is too tall, so it is sized to the full height first, falling
            // back to the width if that overflows.
            val scaledWidth = imageHeight * ratio
            if (scaledWidth > imageWidth) {
                imageHeight = imageWidth * inverseRatio
            } else {
                imageWidth = scaledWidth
            }
        } else if (ratio > 0.75f) {
            // Bitmaps that already fit are enlarged, not kept at their size. Wide or square ones
            // (ratio above 0.75) start from the full width, so 500x500 becomes 1080x1080 on a
            // 1080x1740 area.
            val scaledHeight = imageWidth * inverseRatio
            if (scaledHeight > imageHeight) {
                imageWidth = imageHeight * ratio
            } else {
                imageHeight = scaledHeight
            }
        } else if (inverseRatio > 1.5f) {
            // Tall ones start from the full height instead: 400x800 becomes 870x1740 on the same
            // area.
            val scaledWidth = imageHeight * ratio
            if (scaledWidth > imageWidth) {
                imageHeight = imageWidth * inverseRatio
            } else {
                imageWidth = scaledWidth
            }
        } else {
            val scaledHeight = imageWidth * inverseRatio
            if (scaledHeight > imageHeight) {
                imageWidth = imageHeight * ratio
            } else {
                imageHeight = scaledHeight
            }
        }
        val dimensions = intArrayOf(imageWidth.toInt(), imageHeight.toInt())
        // The view's layout params are then set to these same sizes, so the view shows the scaled
        // bitmap pixel for pixel.
        val scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap!!, dimensions[0], dimensions[1], false)
        view.getLayoutParams().width = dimensions[0]
        view.getLayoutParams().height = dimensions[1]
        view.setImageBitmap(scaledBitmap)

        val imgPutColor = findViewById<ImageView>(R.id.imgPutColor)!!
        imgPutColor.setBackgroundColor(selectedColor)

        val ivDone = findViewById<Button>(R.id.ivDone)!!
        // The listener gets the bitmap at exactly the view's laid-out size, so a touch position in
        // the view can correspond directly to a pixel of that bitmap.
        val colorPickerTouchListener = ColorPickerTouchListener(this, scaledBitmap, imgPutColor)
        val homeHeaderNavBtn = findViewById<RelativeLayout>(R.id.homeHeaderNavBtn)!!

        view.setOnTouchListener(colorPickerTouchListener)
        ivDone.setOnClickListener(ActivityClickHandler(this, 3))
        homeHeaderNavBtn.setOnClickListener(ActionClickListener(this, 4))
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
