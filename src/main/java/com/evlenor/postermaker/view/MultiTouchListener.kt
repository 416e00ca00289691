package com.evlenor.postermaker.view

import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/** Moves the touched view with one finger and scales it about its centre with two. */
class MultiTouchListener : View.OnTouchListener {
    var minScale = 0.5f
    var maxScale = 10f

    private var lastX = 0f
    private var lastY = 0f
    private var startSpan = 0f
    private var startScale = 1f
    private var activePointer = MotionEvent.INVALID_POINTER_ID

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointer = event.getPointerId(0)
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                startSpan = span(event)
                startScale = view.scaleX
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2 && startSpan > 0f) {
                    val scale = (startScale * span(event) / startSpan).coerceIn(minScale, maxScale)
                    view.scaleX = scale
                    view.scaleY = scale
                } else if (event.findPointerIndex(activePointer) == 0) {
                    view.translationX += event.rawX - lastX
                    view.translationY += event.rawY - lastY
                }
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_UP -> {
                startSpan = 0f
                // The finger left on the view keeps panning from where it is now.
                val keep = if (event.actionIndex == 0) 1 else 0
                activePointer = event.getPointerId(keep)
                lastX = event.rawX + (event.getX(keep) - event.getX(0)) * view.scaleX
                lastY = event.rawY + (event.getY(keep) - event.getY(0)) * view.scaleY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activePointer = MotionEvent.INVALID_POINTER_ID
                startSpan = 0f
            }
        }
        return true
    }

    private fun span(event: MotionEvent) =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
}
