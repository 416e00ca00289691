/*
 * Listens to the text emboss switch and handles results for several launchers of
 * CreateLogoActivity, with kind choosing the branch in onActivityResult. Kind 1 reads a colour
 * picker result and uses its "type" extra to send the colour to one of five appliers. Before doing
 * so, it makes selectedSticker current again, so selectedSticker must be set before the picker
 * opens. Kind 2 swaps a DrawableSticker's image for the file at "path". Kind 3 passes a Uri to
 * CreateLogoActivity.handleImageUri. Any other kind hands the result Intent to processIntent.
 */
package app.callbacks

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.drawable.DrawableSticker
import app.drawable.TextSticker
import com.suke.widget.SwitchButton
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

/**
 * How value is cast depends on kind: Uri? for kind 3 and ActivityResult for all others, so a
 * mismatched registration throws ClassCastException.
 */
class LogoSwitchListener(val activity: CreateLogoActivity, val kind: Int) : SwitchButton.OnCheckedChangeListener, ActivityResultCallback<Any?>{

    /**
     * Only a current TextSticker gets the emboss flag. The emboss icons follow the switch state
     * whatever the current sticker is.
     */
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        with(activity) {
            with(binding) {
                if (isChecked) {
                    if (includelayRemove.mainRel.currentSticker is TextSticker) {
                        (includelayRemove.mainRel.currentSticker as TextSticker).setEmbossEnabled(true)
                        // The redraw is requested only when a TextSticker actually changed; the
                        // icons below update either way.
                        includelayRemove.mainRel.invalidate()
                    }

                    textEmbossPanel.endIcon.visibility = View.VISIBLE
                    textEmbossPanel.startIcon.visibility = View.VISIBLE

                } else {

                    if (includelayRemove.mainRel.currentSticker is TextSticker) {
                        (includelayRemove.mainRel.currentSticker as TextSticker).setEmbossEnabled(false)
                        includelayRemove.mainRel.invalidate()
                    }


                    textEmbossPanel.endIcon.visibility = View.GONE
                    textEmbossPanel.startIcon.visibility = View.GONE
                }
            }
        }
    }

    // kind selects which launcher of the activity this callback serves
    override fun onActivityResult(value: Any?) {
        when(kind){

            1 -> {
                val activityResult = value as ActivityResult

                with(activity) {

                    with(binding) {

                        val result = activityResult
                        val resultCode = result.resultCode
                        val data = result.data

                        // A cancelled result, missing data or a result without a "type" extra
                        // changes nothing, and selectedSticker is kept.
                        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("type")) {

                            // The default 0 is never used because hasExtra("type") was checked;
                            // any type outside 1 to 5 falls through with no effect.
                            when (data.getIntExtra("type", 0)) {

                                1 -> {
                                    if (data.hasExtra("color")) {
                                        val selectedColor = data.getIntExtra("color", 0)

                                        // A colour of 0 also stands for a missing extra, so it
                                        // counts as no choice and selectedSticker stays set.
                                        if (selectedColor != 0) {
                                            // Makes selectedSticker current again before applying
                                            // the colour, so the colour lands on the sticker that
                                            // opened the picker. Then the pending reference is
                                            // cleared.
                                            includelayRemove.mainRel.setCurrentSticker(selectedSticker)
                                            applyFirstColor(selectedColor)
                                            selectedSticker = null
                                        }
                                    }
                                }

                                // Types 2 to 4 follow type 1's steps but call applySecondColor,
                                // applyThirdColor and applyFourthColor.
                                2 -> {
                                    if (data.hasExtra("color")) {
                                        val selectedColor = data.getIntExtra("color", 0)

                                        if (selectedColor != 0) {
                                            includelayRemove.mainRel.setCurrentSticker(selectedSticker)
                                            applySecondColor(selectedColor)
                                            selectedSticker = null
                                        }
                                    }
                                }

                                3 -> {
                                    if (data.hasExtra("color")) {
                                        val selectedColor = data.getIntExtra("color", 0)

                                        if (selectedColor != 0) {
                                            includelayRemove.mainRel.setCurrentSticker(selectedSticker)
                                            applyThirdColor(selectedColor)
                                            selectedSticker = null
                                        }
                                    }
                                }

                                4 -> {
                                    if (data.hasExtra("color")) {
                                        val selectedColor = data.getIntExtra("color", 0)

                                        if (selectedColor != 0) {
                                            includelayRemove.mainRel.setCurrentSticker(selectedSticker)
                                            applyFourthColor(selectedColor)
                                            selectedSticker = null
                                        }
                                    }
                                }

                                // type 5: the text background's border colour row (OpacityAndColorStickerListener).
                                5 -> {
                                    // No hasExtra check here; a missing "color" reads as 0 and is
                                    // dropped by the check below.
                                    val selectedColor = data.getIntExtra("color", 0)
                                    if (selectedColor != 0) {
                                        includelayRemove.mainRel.setCurrentSticker(selectedSticker)
                                        // A new OpacityAndColorStickerListener is built for each
                                        // result, and the colour is passed to it as the
                                        // onProgressChanged value.
                                        com.evlenor.postermaker.activity.ui.OpacityAndColorStickerListener(activity).onProgressChanged(selectedColor)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            2 -> {
                val activityResult = value as ActivityResult

                with(activity) {

                    if (activityResult.resultCode == Activity.RESULT_OK) {

                        // A cancelled result, null data or a missing "path" extra changes nothing;
                        // only a current DrawableSticker is updated.
                        activityResult.data?.let { intent ->
                            intent.getStringExtra("path")?.let {
                                if (binding.includelayRemove.mainRel.currentSticker is DrawableSticker) {

                                    val sticker = binding.includelayRemove.mainRel.currentSticker as DrawableSticker

                                    sticker.stickerPath = it
                                    // Decodes the file at full size with default Options, and the
                                    // bitmap's own dimensions go to setDrawable.
                                    val bitmap = BitmapFactory.decodeFile(it, BitmapFactory.Options())
                                    // The sticker keeps its width and centre; the bitmap's aspect sets its
                                    // height.
                                    sticker.setDrawable(BitmapDrawable(resources, bitmap), bitmap.width, bitmap.height)
                                    binding.includelayRemove.mainRel.replace(sticker)
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                // Kind 3 delivers a possibly null Uri rather than an ActivityResult, and hands it
                // straight to the static handleImageUri.
                CreateLogoActivity.handleImageUri(activity, value as Uri?)
            }

            else -> {
                val activityResult= value as ActivityResult

                with(activity){

                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        // processIntent runs only for RESULT_OK with a non-null Intent.
                        activityResult.data?.let(::processIntent)
                    }
                }
            }
        }
    }
}
