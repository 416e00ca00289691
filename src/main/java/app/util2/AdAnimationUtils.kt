package app.util2

import android.view.View

class AdAnimationUtils {
    /** Fades a freshly loaded ad in. */
    fun animateView(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(500).start()
    }
}
