package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.xiaopo.flying.sticker.TextSticker

/** Applies the chosen gradient to the selected text sticker. */
class TextGradientUpdater(
    val activity: CreateLogoActivity,
) : (Int, GradientConfig) -> Unit {
    override fun invoke(enabled: Int, cfg: GradientConfig) {
        val sticker = activity.binding.includelayRemove.mainRel.currentSticker
        // Only a text sticker takes a gradient; any other selection, or none, leaves the activity
        // state and the view unchanged.
        if (sticker !is TextSticker) return

        activity.gradientEnabled = enabled != 0
        sticker.Z = ""
        sticker.U0 = 1
        sticker.c0(cfg.color1, cfg.color2, cfg.orientation.ordinal)
        activity.binding.includelayRemove.mainRel.invalidate()
        activity.refreshTextStyle()
    }
}
