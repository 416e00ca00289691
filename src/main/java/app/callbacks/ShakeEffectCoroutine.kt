/*
 * Reapplies any pending text to the logo, first setting the seek bar back to the saved progress,
 * then plays a 700 ms shake animation on the background image.
 */
package app.callbacks

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

internal fun shakeEffect(activity: CreateLogoActivity) {
    if (activity.pendingText.length > 0) {
        activity.binding.seekBar.progress = activity.pendingProgress
        CreateLogoActivity.applyText(activity, activity.pendingText)
    }
    YoYo.with(Techniques.Shake)
        .duration(700)
        .repeat(1)
        .playOn(activity.binding.includelayRemove.backgroundImg)
}
