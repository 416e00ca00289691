/*
 * A Runnable that performs deferred UI updates. Kind 0 passes value to the ItemUpdater's update.
 * Any other kind treats target as SplashActivity and sets its divider height to value in pixels.
 */
package app.tasks

import androidx.constraintlayout.widget.ConstraintLayout
import com.evlenor.postermaker.activity.ui.SplashActivity

class LayoutHeightTask(
    val target: Any,
    val value: Int,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as ItemUpdater).update(value)
            }
            else -> {
                val activity = (target as SplashActivity)
                val h = value

                with(activity.binding!!) {
                    // Skips the layout change when the height already matches, so repeated posts
                    // cause no extra layout pass.
                    if (divider.height != h) {

                        val params = divider.layoutParams as ConstraintLayout.LayoutParams
                        params.height = h

                        divider.requestLayout()
                    }
                }
            }
        }
    }
}
