/*
 * Turns a press on a view into repeated clicks while showing a grid overlay. Pressing shows the
 * grid, clicks at once and starts a RepeatClickRunnable, which clicks pressedView again and
 * reposts itself every 100 ms on the main-thread handler. Releasing hides the grid, while
 * cancelling leaves it shown; both stop the repeats and clear the pressed state.
 */
package app.poster

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.evlenor.postermaker.view.GridLine

class GridTouchListener(@JvmField val gridLine: GridLine?, @JvmField val clickListener: View.OnClickListener?)
    : View.OnTouchListener {

    /**
     * Bound to the main looper, so repeats run on the UI thread with the touch events.
     */
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())
    @JvmField var pressedView: View? = null
    @JvmField val repeatRunnable: RepeatClickRunnable = RepeatClickRunnable(this, clickListener)


    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                if(gridLine!!.getVisibility() == View.GONE) {
                    gridLine.setVisibility(View.VISIBLE)
                }
                handler.removeCallbacks(repeatRunnable)
                // A zero delay makes the runnable's first click come right after this one, then
                // every 100 ms.
                handler.postDelayed(repeatRunnable, 0)
                // Set before the runnable can run, because it reads pressedView when it fires.
                pressedView = view
                view.apply {
                    isPressed = true
                }

                clickListener!!.onClick(view);
                return true
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP ->
            {
                if(motionEvent.action == MotionEvent.ACTION_UP) {
                    gridLine!!.setVisibility(View.GONE)
                }
                handler.removeCallbacks(repeatRunnable)

                pressedView!!.isPressed = false
                pressedView = null

                return true
            }

        }

        // Any other action, such as a move, is left unhandled.
        return false
    }


}
