/*
 * Handles taps on a bottom sheet's options and always dismisses the sheet first. Kind 0 hands off
 * to the logo activity's sheet action. Any other kind opens the eraser screen for the selected
 * sticker, but only when that sticker is a drawable one.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import app.drawable.DrawableSticker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.EraseActivity

internal class BottomSheetClickListener(
    private val bottomSheetDialog: BottomSheetDialog,
    private val activity: CreateLogoActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind is fixed at construction, so one listener instance always performs the same action.
        when (kind) {
            0 -> {
                bottomSheetDialog.dismiss()
                activity.performSheetAction()
            }
            else -> {
                bottomSheetDialog.dismiss()
                val stickerView = activity.binding.includelayRemove.mainRel
                // Text or other sticker types fall through silently, so tapping erase on them only
                // closes the sheet.
                if (stickerView.currentSticker is DrawableSticker) {
                    try {
                        val currentSticker = activity.binding.includelayRemove.mainRel.currentSticker
                        val intent = Intent(activity, EraseActivity::class.java)
                        // The sticker's stored path string is parsed into the intent's data Uri,
                        // which tells EraseActivity which image to edit.
                        intent.setData(Uri.parse((currentSticker as DrawableSticker).stickerPath))
                        activity.eraseLauncher.launch(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
