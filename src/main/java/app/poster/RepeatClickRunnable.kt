package app.poster

import android.view.View

// Repeats the click every 100 ms while the view stays pressed
class RepeatClickRunnable(
    gridTouchListener: GridTouchListener,
    @JvmField val listener: View.OnClickListener?
) : Runnable {
    @JvmField val owner = gridTouchListener
    override fun run() {
        // Reschedules before clicking. The loop only ends when the handler removes this callback.
        owner.handler.postDelayed(this, 100)
        listener!!.onClick(owner.pressedView)
    }
}
