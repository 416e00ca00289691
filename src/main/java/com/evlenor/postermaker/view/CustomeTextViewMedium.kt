/*
 * Uses the VisbyRoundCF-Medium.otf typeface from FontCache in every constructor, so instances
 * inflated from XML and instances built in code show the same font.
 */
package com.evlenor.postermaker.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomeTextViewMedium : AppCompatTextView {

    // Created in xml
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyCustomFont(context)
    }

    // Created in xml
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyCustomFont(context)
    }

    // Created in code
    constructor(context: Context) : super(context) {
        applyCustomFont(context)
    }

    private fun applyCustomFont(context: Context) {
        typeface = FontCache.getTypeface("VisbyRoundCF-Medium.otf", context)
    }
}
