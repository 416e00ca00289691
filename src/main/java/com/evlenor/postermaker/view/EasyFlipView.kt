/*
 * Flips a two-child frame like a card. flipTheView turns the whole frame edge-on, swaps which
 * child is visible, and then turns it back in from the opposite edge. isFrontSide changes as soon
 * as the call starts, before the animation ends.
 */
package com.evlenor.postermaker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Two stacked children, front (last) and back (first); flipTheView turns the card over. */
class EasyFlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var isFrontSide = true
        private set
    var flipDuration = 400L

    fun flipTheView() {
        if (childCount < 2) return
        val hide = getChildAt(if (isFrontSide) childCount - 1 else 0)
        val show = getChildAt(if (isFrontSide) 0 else childCount - 1)
        isFrontSide = !isFrontSide
        // Each half of the turn takes half of flipDuration, so 400 ms gives two 200 ms turns. The
        // children swap at 90 degrees, where the frame is edge-on and shows neither face.
        animate().rotationY(90f).setDuration(flipDuration / 2).withEndAction {
            hide.visibility = INVISIBLE
            show.visibility = VISIBLE
            rotationY = -90f
            animate().rotationY(0f).setDuration(flipDuration / 2).start()
        }.start()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the first child is hidden, so the last child starts as the visible front.
        if (childCount >= 2) getChildAt(0).visibility = INVISIBLE
    }
}
