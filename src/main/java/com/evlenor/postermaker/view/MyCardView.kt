package com.evlenor.postermaker.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** The app's card container for list rows; after setRatio it keeps that width:height ratio. */
class MyCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {
    private var ratio = 0f

    /** [ratio] is width / height; the card fits the largest such box in the space it is given. */
    fun setRatio(ratio: Float, width: Float, height: Float) {
        this.ratio = if (ratio > 0f) ratio else if (height > 0f) width / height else 0f
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio <= 0f) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var w = MeasureSpec.getSize(widthMeasureSpec)
        var h = (w / ratio).toInt()
        val maxH = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && h > maxH) {
            h = maxH
            w = (h * ratio).toInt()
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
    }
}
