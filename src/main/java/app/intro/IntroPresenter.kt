/*
 * show posts its work to the target, or to the window root when there is none, and only then
 * measures the target's rect on screen, adds an IntroOverlay with a label above or below that rect
 * and attaches the overlay to the decor view. The overlay draws the dim layer and clears a rounded
 * hole through it. One rect is shared by drawing and hit testing, and the touch listener removes
 * the overlay before telling the listener.
 */
package app.intro

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.prefs.IntroConfig
import app.prefs.IntroStyle

/**
 * Shows one intro step over the whole window: the screen dimmed (or style.bg) with a hole around
 * the target and the step's text. A tap on the target ends it with onDismiss, a tap elsewhere with
 * onCancel.
 */
class IntroPresenter(private val activity: Activity, private val config: IntroConfig, private val style: IntroStyle) {

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val root = activity.window.decorView as ViewGroup
        val target = config.target?.view
        // Posted so the target has been laid out before its place is read.
        (target ?: root).post {
            val hole = Rect()
            // With no target the rect stays empty, so no hole is cut and every tap counts as a
            // cancel.
            target?.getGlobalVisibleRect(hole)
            val overlay = IntroOverlay(hole)
            val label = TextView(activity)
            label.text = config.text
            label.setTextColor(Color.WHITE)
            label.textSize = 18f
            label.gravity = Gravity.CENTER
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A hole in the upper half puts the label 48 px below it; otherwise the label is
            // pinned to the bottom, 48 px above the hole. With root height 2000 and hole top 1400,
            // bottomMargin is 648.
            if (hole.centerY() < root.height / 2) {
                params.topMargin = hole.bottom + MARGIN
            } else {
                params.gravity = Gravity.BOTTOM
                params.bottomMargin = root.height - hole.top + MARGIN
            }
            overlay.addView(label, params)
            // Returning true consumes every touch so nothing under the overlay reacts; only
            // ACTION_UP ends the step. The overlay fills the decor view, so event coordinates are
            // compared with the global rect directly.
            overlay.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    root.removeView(overlay)
                    if (hole.contains(event.x.toInt(), event.y.toInt())) config.dismissListener?.onDismiss()
                    else config.dismissListener?.onCancel()
                }
                true
            }
            root.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private inner class IntroOverlay(private val hole: Rect) : FrameLayout(activity) {
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            // A FrameLayout skips onDraw by default; this turns drawing back on.
            setWillNotDraw(false)
            // CLEAR cuts through the dim layer only when drawing goes to the view's own bitmap,
            // which a software layer provides.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            val bg = style.bg
            if (bg != null) {
                bg.setBounds(0, 0, width, height)
                bg.draw(canvas)
            } else {
                canvas.drawColor(DIM)
            }
            if (!hole.isEmpty) {
                val focus = RectF(hole)
                // The negative inset grows the hole by 16 px on each side, and the corners use the
                // same 16 px radius.
                focus.inset(-PADDING, -PADDING)
                canvas.drawRoundRect(focus, PADDING, PADDING, clear)
            }
        }
    }

    private companion object {
        /**
         * ARGB 0xCC000000: black at about 80 % opacity.
         */
        const val DIM = -0x34000000
        const val MARGIN = 48
        const val PADDING = 16f
    }
}
