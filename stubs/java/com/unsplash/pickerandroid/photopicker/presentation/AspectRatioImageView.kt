// Stand-in for the Unsplash photo picker's AspectRatioImageView: its height is its width times the ratio given.
package com.unsplash.pickerandroid.photopicker.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private var aspectRatio = 0.0

    fun setAspectRatio(ratio: Double) {
        aspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio > 0 && aspectRatio.isFinite()) {
            setMeasuredDimension(measuredWidth, (measuredWidth * aspectRatio).toInt())
        }
    }
}
