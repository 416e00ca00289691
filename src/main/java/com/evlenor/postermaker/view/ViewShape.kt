package com.evlenor.postermaker.view

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Gives a view a background drawable with rounded corners. */
class ViewShape {
    private var view: View? = null
    private var background: GradientDrawable? = null

    fun setView(view: View) {
        this.view = view
    }

    fun setViewBg(drawable: GradientDrawable) {
        background = drawable
        view?.background = drawable
    }

    fun setCurrentCorners(radius: Float) {
        background?.cornerRadius = radius
        view?.background = background
    }
}
