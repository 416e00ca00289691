/*
 * Shows a colour picker in an AlertDialog whose three input areas all edit one shared HSV array.
 * The saturation/value square, the hue strip and the palette swatches write hsv, redraw the views
 * that draw from it and refresh the preview. The color property rebuilds ARGB from hsv plus the
 * alpha fixed at construction. The listener is called only from the dialog's OK button and cancel
 * listener, so it hears nothing while the user drags.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

/**
 * The colour picker: a saturation/value square, a hue bar and a row of plain colours. OK tells the
 * listener the colour chosen; cancel or back tells it the dialog was cancelled.
 */
class ChoiceDialog(host: Context?, color: Int, private val listener: ChoiceDialogListener) {

    interface ChoiceDialogListener {
        fun onItemSelected(dialog: ChoiceDialog, color: Int)
        fun onDialogCancel(dialog: ChoiceDialog)
    }

    // Fragments pass their nullable activity.
    private val context: Context = host!!
    /**
     * hsv[0] is hue in degrees and hsv[1], hsv[2] are saturation and value in 0..1; both inner
     * views and the palette read and write this array.
     */
    private val hsv = FloatArray(3).also { Color.colorToHSV(color, it) }
    /**
     * Alpha is read once from the starting colour and nothing changes it, so a half-transparent
     * start colour gives a half-transparent result.
     */
    private val alpha = Color.alpha(color)
    private val density = context.resources.displayMetrics.density
    private val satValView = SatValView(context)
    private val hueView = HueView(context)
    private val preview = View(context)
    private val dialog: AlertDialog

    private val color: Int get() = Color.HSVToColor(alpha, hsv)

    init {
        val pad = dp(12)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            // -1 is MATCH_PARENT and -2 below is WRAP_CONTENT; heights go through dp, e.g. 220 at
            // density 2 is 440 px.
            addView(satValView, LinearLayout.LayoutParams(-1, dp(220)))
            addView(hueView, LinearLayout.LayoutParams(-1, dp(32)).apply { topMargin = pad })
            val palette = LinearLayout(context)
            for (c in PALETTE) {
                palette.addView(View(context).apply {
                    tag = c
                    setBackgroundColor(c)
                    // Width 0 with weight 1 splits the row evenly among the eight swatches.
                    setOnClickListener { setColor(c) }
                }, LinearLayout.LayoutParams(0, dp(32), 1f).apply { marginEnd = dp(4) })
            }
            addView(palette, LinearLayout.LayoutParams(-1, -2).apply { topMargin = pad })
            addView(preview, LinearLayout.LayoutParams(-1, dp(32)).apply { topMargin = pad })
        }
        // Without this the preview stays blank until the first touch or swatch click.
        updatePreview()
        dialog = AlertDialog.Builder(context)
            .setView(root)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onItemSelected(this, this.color) }
            .setNegativeButton(android.R.string.cancel) { d, _ -> d.cancel() }
            .setOnCancelListener { listener.onDialogCancel(this) }
            .create()
    }

    fun show() {
        dialog.show()
    }

    private fun setColor(c: Int) {
        // colorToHSV overwrites all three entries; picking white gives saturation 0 and value 1,
        // moving the square's marker to the top-left corner.
        Color.colorToHSV(c, hsv)
        satValView.invalidate()
        hueView.invalidate()
        updatePreview()
    }

    private fun updatePreview() {
        preview.setBackgroundColor(color)
    }

    /**
     * Truncates toward zero, e.g. 12 dp at density 2.75 is 33 px.
     */
    private fun dp(v: Int) = (v * density).toInt()

    private inner class SatValView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val marker = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2 * density
            color = Color.WHITE
        }

        override fun onDraw(canvas: Canvas) {
            val w = width.toFloat()
            val h = height.toFloat()
            // The fully saturated, full-value colour of the current hue, which lands in the
            // top-right corner.
            val hue = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
            val value = LinearGradient(0f, 0f, 0f, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP)
            val sat = LinearGradient(0f, 0f, w, 0f, Color.WHITE, hue, Shader.TileMode.CLAMP)
            // Multiplying the vertical white-to-black ramp by the horizontal white-to-hue ramp
            // gives white top-left, the pure hue top-right and black along the bottom.
            paint.shader = ComposeShader(value, sat, PorterDuff.Mode.MULTIPLY)
            canvas.drawRect(0f, 0f, w, h, paint)
            // The marker sits at x = s·w and y = (1 − v)·h, e.g. s 0.5 and v 0.25 in a 400×400
            // square put it at (200, 300).
            canvas.drawCircle(hsv[1] * w, (1f - hsv[2]) * h, 6 * density, marker)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // coerceIn pins drags past an edge to the limit; every event type, including down,
            // move and up, updates the colour.
            hsv[1] = (event.x / width).coerceIn(0f, 1f)
            hsv[2] = 1f - (event.y / height).coerceIn(0f, 1f)
            invalidate()
            updatePreview()
            // Returning true claims the gesture so the following move events reach this view.
            return true
        }
    }

    private inner class HueView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val marker = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2 * density
            color = Color.WHITE
        }

        override fun onDraw(canvas: Canvas) {
            val w = width.toFloat()
            // Stops at 0, 60, …, 300 degrees then red again close the cycle; with null positions
            // the seven stops are spaced evenly.
            val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }
            hues[6] = Color.RED
            paint.shader = LinearGradient(0f, 0f, w, 0f, hues, null, Shader.TileMode.CLAMP)
            canvas.drawRect(0f, 0f, w, height.toFloat(), paint)
            // Marker x is the hue's share of the width, e.g. hue 180 on a 300 px strip gives 150.
            val x = hsv[0] / 360f * w
            canvas.drawRect(x - 2 * density, 0f, x + 2 * density, height.toFloat(), marker)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Scaling by 359.9 keeps the hue below 360, so the right edge gives 359.9 and not a
            // wrap to red.
            hsv[0] = (event.x / width).coerceIn(0f, 1f) * 359.9f
            invalidate()
            // The square's colours depend on the hue, so it is redrawn along with the strip.
            satValView.invalidate()
            updatePreview()
            return true
        }
    }

    companion object {
        private val PALETTE = intArrayOf(
            Color.BLACK, Color.WHITE, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW,
            Color.GREEN, Color.BLUE, Color.rgb(156, 39, 176)
        )
    }
}
