/*
 * Shrinks the text so its widest line fits the width inside the compound padding, recomputed after
 * every edit and every size change. Each line is measured at maxSize and the size is scaled down
 * in proportion, but never below 12 sp.
 */
package com.evlenor.postermaker.view

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText

/** An edit text that shrinks its text size so the longest line fits its width. */
class FitEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /**
     * Taken from the size set when the view was built; refit never grows the text past it.
     */
    private var maxSize = textSize
    private val minSize = 12 * resources.displayMetrics.scaledDensity

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = refit()
        })
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refit()
    }

    private fun refit() {
        val available = width - compoundPaddingLeft - compoundPaddingRight
        if (available <= 0) return
        val probe = Paint(paint).apply { textSize = maxSize }
        val widest = text.toString().split('\n').maxOfOrNull { probe.measureText(it) } ?: 0f
        var size = maxSize
        if (widest > available) size = (maxSize * available / widest).coerceAtLeast(minSize)
        // Setting the size only when it differs avoids a relayout on every keystroke.
        if (size != textSize) setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
