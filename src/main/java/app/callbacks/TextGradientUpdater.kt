/*
 * Applies a two-colour gradient to the text sticker selected in the logo editor. Other selections
 * are ignored. Otherwise it clears the sticker's shader asset, sets gradient mode 1 and refreshes
 * the canvas and text style.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.drawable.TextSticker
import app.font.GradientConfig

/** Applies the chosen gradient to the selected text sticker. */
class TextGradientUpdater(
    val activity: CreateLogoActivity,
) : (Int, GradientConfig) -> Unit {
    override fun invoke(enabled: Int, cfg: GradientConfig) {
        val sticker = activity.binding.includelayRemove.mainRel.currentSticker
        if (sticker !is TextSticker) return

        // Any non-zero flag counts as enabled.
        activity.gradientEnabled = enabled != 0
        sticker.shaderAsset = ""
        sticker.gradientMode = 1
        sticker.setGradient(cfg.color1, cfg.color2, cfg.orientation.ordinal)
        activity.binding.includelayRemove.mainRel.invalidate()
        activity.refreshTextStyle()
    }
}
