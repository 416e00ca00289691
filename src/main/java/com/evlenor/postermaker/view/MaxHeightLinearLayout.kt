package com.evlenor.postermaker.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.LinearLayout
import com.evlenor.postermaker.R
import app.util2.AppUtils
import app.util2.getDisplayMetrics

class MaxHeightLinearLayout(context: Context, attrs: AttributeSet?) :
	LinearLayout(context, attrs) {
	var maxHeight = 0
	var activity: Activity? = null

	init {
		val arr = context.obtainStyledAttributes(
			attrs,
			R.styleable.MaxHeightLinearLayout,
			0, 0
		)
		try {
			maxHeight =
				arr.getInteger(0, 0)
		} finally {
			arr.recycle()
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		var height = 0
		val rawHeight = maxHeight
		val value = rawHeight.toFloat()
		val metric = Resources.getSystem().displayMetrics
		// COMPLEX_UNIT_PX returns the value unchanged, so height equals maxHeight in pixels.
		height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, value, metric).toInt()
		// Without an explicit height, fall back to the screen width in dp
		if (height == 0 && AppUtils.isContextValid(activity)) {
			// Density is truncated, e.g. 1080 px at 2.75 divides by 2, giving 540. maxHeight stays
			// non-zero afterwards, so this runs once.
			maxHeight = getDisplayMetrics().widthPixels.div(
				getDisplayMetrics().density.toInt()
			)
			var newUnit =
				TypedValue.COMPLEX_UNIT_PX
			var newValue: Float = maxHeight.toFloat()
			var newMetrics: DisplayMetrics? =
				Resources.getSystem().displayMetrics
			height =
				TypedValue.applyDimension(newUnit, newValue, newMetrics).toInt()
		}
		// AT_MOST makes height a cap on the measured height, not a fixed size.
		val customHeightMeasureSpec
				: Int = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
		super.onMeasure(
			widthMeasureSpec,
			customHeightMeasureSpec
		)
	}

	/**
	 * activity must be valid for the zero-height fallback to apply.
	 */
	fun setMaxHeight(height: Int, context: Activity?) {
		try {
			maxHeight = height
			activity = context
			invalidate()
			requestLayout()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
