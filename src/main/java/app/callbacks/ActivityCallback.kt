/*
 * Receives four kinds of events for a CreateLogoActivity and writes their effects straight into
 * its binding and fields. The shadow switch shows or hides the shadow panels, and when turned off
 * it clears the shadow on the selected text sticker. Activity results are handled according to the
 * constructor's mode. Mode 2 either loads a picked image through Glide or applies a returned hex
 * colour to the background, and every other mode forwards the "result" extra to applyResult. A
 * Dexter permission error shows a toast, and an earned ad reward sets rewardEarned on the
 * activity.
 */
package app.callbacks

import android.content.Intent
import android.graphics.Color
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.suke.widget.SwitchButton
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.drawable.TextSticker
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Handles multiple callbacks for CreateLogoActivity (SwitchButton, ActivityResult, Dexter, Ad).
 */
class ActivityCallback(
    private val activity: CreateLogoActivity,
    private val mode: Int
) : SwitchButton.OnCheckedChangeListener, ActivityResultCallback<ActivityResult>, PermissionRequestErrorListener, OnUserEarnedRewardListener {

    /**
     * Turning the shadow switch on shows the shadow controls. Turning it off hides them and zeroes
     * shadowRadius, shadowDx and shadowDy on the current text sticker.
     */
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        if (isChecked) {
            // Visibility 0 is View.VISIBLE and 8 below is View.GONE. Turning the switch on also
            // sets the shadow seek bar to 1, but only when the selected sticker is a TextSticker.
            activity.binding.textEditLayout.visibility = 0
            activity.binding.shadowOnLayout.visibility = 0
            if (activity.binding.includelayRemove.mainRel.currentSticker is TextSticker) {
                val textSticker = activity.binding.includelayRemove.mainRel.currentSticker as TextSticker
                activity.binding.includelayRemove.mainRel.invalidate()
                activity.binding.shadowSeekBar.progress = 1
            }
        } else {
            activity.binding.shadowOnLayout.visibility = 8
            activity.binding.shadowAlignScroll.visibility = 8
            // The shadow sub-control is closed along with its panels, so no sub-panel stays open
            // once the switch is off.
            activity.closeSubControl(R.id.lay_shadow_sub_control)
            activity.binding.textEditLayout.visibility = 8
            if (activity.binding.includelayRemove.mainRel.currentSticker is TextSticker) {
                val textSticker = activity.binding.includelayRemove.mainRel.currentSticker as TextSticker
                textSticker.shadowRadius = 0
                textSticker.shadowDx = 0.0f
                textSticker.shadowDy = 0.0f
                activity.binding.includelayRemove.mainRel.invalidate()
                activity.binding.shadowSeekBar.progress = 0
            }
        }
    }

    override fun onActivityResult(o: ActivityResult) {
        when (mode) {
            2 -> {
                val result = o
                // -1 is Activity.RESULT_OK, so a cancelled result changes nothing. A URI in the
                // returned intent means an image was picked; without one, the intent is read for a
                // colour instead.
                if (result.resultCode == -1) {
                    val data: Intent = result.data!!
                    val uri = data.data
                    if (uri != null) {
                        // Before the image loads, hexColor is cleared and tempPath is set. Glide
                        // then decodes the URI at its original size, skipping the memory cache,
                        // into NonCreatedLogoTarget.
                        activity.tempPath = "Temp_Path"
                        activity.hexColor = ""
                        Glide.with(activity).asBitmap()
                            .apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).skipMemoryCache(true))
                            .load(uri)
                            .into(NonCreatedLogoTarget(activity))
                    } else {
                        // A missing "hex" extra counts as no colour.
                        val hexExtra: String = data.getStringExtra("hex") ?: ""
                        activity.hexColor = if (hexExtra.isEmpty()) "" else hexExtra
                        if (activity.hexColor.isNotEmpty() && activity.hexColor != "") {
                            // The old bitmap is recycled to free its pixels and the field is
                            // nulled, so nothing later reuses a recycled bitmap. The image view is
                            // then cleared so the solid colour is what shows. Color.parseColor
                            // throws IllegalArgumentException if the extra is not a colour string
                            // such as "#FF0000".
                            if (activity.bitmap != null) {
                                activity.bitmap!!.recycle()
                                activity.bitmap = null
                            }
                            activity.binding.includelayRemove.backgroundImg.setImageBitmap(null)
                            activity.binding.includelayRemove.backgroundImg.setBackgroundColor(Color.parseColor(activity.hexColor))
                        }
                    }
                }
            }
            1 -> {
                val result = o
                if (result.resultCode == -1) {
                    val data: Intent? = result.data
                    if (data != null) {
                        val resultValue = data.getStringExtra("result")
                        // Mode 1 calls applyResult only for a non-null, non-empty "result" extra.
                        if (resultValue != null && resultValue != "") {
                            activity.applyResult(resultValue)
                        }
                    }
                }
            }
            else -> {
                val result = o
                if (result.resultCode == -1) {
                    val data: Intent? = result.data
                    if (data != null) {
                        // Any other mode passes the extra through even when it is null.
                        activity.applyResult(data.getStringExtra("result"))
                    }
                }
            }
        }
    }

    override fun onError(error: DexterError) {
        // Only a fixed message is shown, and the DexterError itself is not read.
        Toast.makeText(activity.applicationContext, "Error occurred!", Toast.LENGTH_SHORT).show()
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Only a flag is set here, and the reward item's type and amount are not read.
        activity.rewardEarned = true
    }
}
