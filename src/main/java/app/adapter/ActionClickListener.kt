/*
 * Routes a click to one of several adapters, screens or fragments, chosen by the integer type
 * fixed at construction, so one listener class serves many unrelated views. Each branch casts
 * target to the class that its type expects, so a mismatched pair throws ClassCastException only
 * when the click happens. Every type outside 0 through 7 falls through to the PathClip handler.
 */
package app.adapter

import android.content.Intent
import android.view.View
import app.background.LayerListFragment
import app.background.SearchResultsFragment3
import app.binding.TextOptionsBinding
import app.adapter2.FontListAdapter
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.EditActivity
import com.evlenor.postermaker.activity.ui.FontActivity
import com.evlenor.postermaker.activity.ui.PickColorImageActivity
import com.evlenor.postermaker.admanage.AdsFullScreen
import com.evlenor.postermaker.view.PathClip
import app.drawable.TextSticker

/**
 * The target is held as Any and resolved only inside onClick, so the caller alone decides which
 * type number goes with which object.
 */
class ActionClickListener(val target: Any, val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as LoadStateFooterAdapter).onRetry()
            1 -> {
                with(target as FontListAdapter) {
                    val createLogoActivity = activity as CreateLogoActivity
                    // If no sticker is selected, or the selected one is not a TextSticker, the
                    // click does nothing.
                    createLogoActivity.binding.includelayRemove.mainRel.currentSticker?.run {
                        if (this is TextSticker) {
                            val intent = Intent(createLogoActivity, FontActivity::class.java)
                            intent.putExtra("text", text)
                            // The current sticker text goes under the "text" key, and the font
                            // screen's result comes back through the activity's fontLauncher.
                            createLogoActivity.fontLauncher.launch(intent)
                        }
                    }
                }
            }
            2 -> {
                with(target as TextOptionsBinding) {
                    // This flips the bold check box; the !! throws if this binding has no
                    // boldCheck view.
                    boldCheck!!.isChecked = !boldCheck!!.isChecked
                }
            }
            3 -> {
                with(target as EditActivity) {
                    // posterConfig is handed over through the static CreateLogoActivity.serverTemplate before
                    // launch. finish() then removes this screen from the back stack.
                    CreateLogoActivity.serverTemplate = EditActivity.posterConfig
                    val intent = Intent(this,
                            CreateLogoActivity::class.java)
                    intent.putExtra("profile", "Background")
                    intent.putExtra("catId", 1)
                    intent.putExtra("loadUserFrame", false)
                    intent.putExtra("ratio", aspectRatio)
                    intent.putExtra("Temp_Type", "MY_TEMP")
                    startActivity(intent)
                    finish()
                }
            }
            4 -> {
                with(target as PickColorImageActivity) {
                    // This reuses the activity's own back handling instead of closing the screen
                    // directly.
                    onBackPressed()
                }
            }
            5 -> AdsFullScreen.onCloseClick(target as AdsFullScreen, v)
            6 -> {
                with(target as LayerListFragment) {
                        (activity as CreateLogoActivity).binding.layControlsButton.performClick()

                }
            }
            7 -> {
                with(target as SearchResultsFragment3) {
                        (activity as BGImageActivity).onBackPressed()

                }
            }
            else -> {
                PathClip.handleSetupClick(target as PathClip, v)
            }
        }
    }
}
