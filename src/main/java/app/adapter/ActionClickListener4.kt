/*
 * Dispatches clicks for several unrelated screens through one listener: the constructor takes
 * three untyped values plus kind, and onClick casts them to the types that kind expects, so a
 * wrong pairing fails with ClassCastException only when clicked. Kind 0 selects a layer from the
 * list and swaps the editor panels. Kind 1 writes edited text back into the current TextSticker,
 * and kind 2 closes the size dialog after detaching its watchers. Kind 3 opens a saved template in
 * ShareImageActivity, and every other value is forwarded to ZoomImageView.onActionClick. No state
 * is kept between clicks; every effect lands on the activity, dialog or views passed in.
 */
package app.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.binding.TextOptionsBinding
import app.drawable.DrawableSticker
import app.drawable.StickerAction
import app.drawable.TextSticker
import app.font.TemplateInfo
import app.util2.UiUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.ShareImageActivity
import com.evlenor.postermaker.view.FitEditText
import com.evlenor.postermaker.view.ZoomImageView
import com.xiaopo.flying.sticker.Sticker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActionClickListener4(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Each branch reads only its own three arguments and ignores the clicked view, except the
     * final branch, which passes view on.
     */
    override fun onClick(view: View) {
        when (kind) {

            // Selects a layer from the layer list and shows the matching tool panels
            0 -> {
                // A kind-0 listener must be built with a Sticker, a LayerViewHolder and a
                // LayerListAdapter, in that order; the holder is used only for its itemView
                // context.
                val sticker = first as Sticker
                val holder = second as LayerListAdapter.LayerViewHolder
                val adapter = third as LayerListAdapter
                if (sticker is DrawableSticker) {
                    // When locked is set the layer is not selected and only a message is shown, chosen
                    // by visible. A sticker that is neither DrawableSticker nor TextSticker is ignored.
                    if (sticker.locked) {
                        if (sticker.visible) {
                            UiUtils.showToast(holder.itemView.context, "Image Locked", Toast.LENGTH_SHORT)
                        } else {
                            UiUtils.showLockBannerWithEye(holder.itemView.context, "Image Locked And Hidden")
                        }
                    } else {
                        // The adapter's activity must be a CreateLogoActivity for this cast to
                        // succeed.
                        val act = adapter.activity as CreateLogoActivity
                        if (act.binding.layLayers.visibility == View.VISIBLE) {
                            val layersView = act.binding.layLayers
                            // Slides the layer list left by its own left offset over 200 ms; for
                            // example, left = 40 gives translationX = -40. The view stays VISIBLE
                            // while it slides.
                            layersView.animate().translationX((-layersView.left).toFloat()).setDuration(200L)
                                .setInterpolator(AccelerateInterpolator()).start()
                            // The coroutine waits the same 200 ms as the animation before setting
                            // GONE, so the panel is hidden only after the slide has run;
                            // lifecycleScope cancels it if the activity is destroyed first.
                            act.lifecycleScope.launch {
                                delay(200L)
                                act.binding.layLayers.visibility = View.GONE
                            }
                        }
                        // The canvas in includelayRemove.mainRel takes this sticker as current,
                        // and later actions such as kind 1 read it back from currentSticker.
                        act.binding.includelayRemove.mainRel.setHandlingEnabled(true)
                        act.binding.includelayRemove.mainRel.setCurrentSticker(sticker)
                        act.binding.layStickerOptions.visibility = View.VISIBLE
                        if (act.binding.layMainMenu.visibility == View.VISIBLE) {
                            act.binding.layMainMenu.visibility = View.GONE
                        }
                        // Image panels are forced visible, while text panels become INVISIBLE
                        // rather than GONE, so they keep their space in the layout.
                        act.binding.layImageOptions.visibility = View.VISIBLE
                        act.binding.layImageTools.visibility = View.VISIBLE
                        if (act.binding.layTextOptions.visibility == View.VISIBLE) {
                            act.binding.layTextOptions.visibility = View.INVISIBLE
                            act.binding.layTextTools.visibility = View.INVISIBLE
                        }
                        if (act.binding.laySubPanel.visibility == View.VISIBLE) {
                            act.binding.laySubPanel.visibility = View.GONE
                        }
                    }
                } else if (sticker is TextSticker) {
                    if (sticker.locked) {
                        if (sticker.visible) {
                            UiUtils.showLockBanner(holder.itemView.context, "Text Locked")
                        } else {
                            UiUtils.showLockBannerWithEye(holder.itemView.context, "Text Locked And Hidden")
                        }
                    } else {
                        val act = adapter.activity as CreateLogoActivity
                        if (act.binding.layLayers.visibility == View.VISIBLE) {
                            val layersView = act.binding.layLayers
                            layersView.animate().translationX((-layersView.left).toFloat()).setDuration(200L)
                                .setInterpolator(AccelerateInterpolator()).start()
                            act.lifecycleScope.launch {
                                delay(200L)
                                act.binding.layLayers.visibility = View.GONE
                            }
                        }
                        act.binding.includelayRemove.mainRel.setHandlingEnabled(true)
                        act.binding.includelayRemove.mainRel.setCurrentSticker(sticker)
                        act.binding.layStickerOptions.visibility = View.VISIBLE
                        if (act.binding.layMainMenu.visibility == View.VISIBLE) {
                            act.binding.layMainMenu.visibility = View.GONE
                        }
                        if (act.binding.layImageOptions.visibility == View.VISIBLE) {
                            act.binding.layImageOptions.visibility = View.INVISIBLE
                            act.binding.layImageTools.visibility = View.INVISIBLE
                        }
                        act.binding.layTextOptions.visibility = View.VISIBLE
                        act.binding.layTextTools.visibility = View.VISIBLE
                        if (act.binding.laySubPanel.visibility == View.VISIBLE) {
                            act.binding.laySubPanel.visibility = View.GONE
                        }
                    }
                }
            }

            1 -> {
                // Nothing happens when no sticker is current, and the current sticker must be a
                // TextSticker for the cast below.
                val act = first as CreateLogoActivity
                val fitEditText = second as FitEditText
                val alertDialog = third as AlertDialog
                if (act.binding.includelayRemove.mainRel.currentSticker != null) {
                    val textSticker = act.binding.includelayRemove.mainRel.currentSticker as TextSticker
                    // Whitespace-only input counts as empty: "   " trims to length 0, so the
                    // dialog stays open and the textMsg toast is shown. Otherwise the untrimmed
                    // text is stored as rawText.
                    if (fitEditText.text.toString().trim().length > 0) {
                        textSticker.rawText = fitEditText.text.toString()
                        // A non-empty listMarker selects applyListStyle(); a null or empty one falls back to setText with
                        // the new text.
                        if (textSticker.listMarker != null && textSticker.listMarker.length > 0) {
                            textSticker.applyListStyle()
                        } else {
                            textSticker.setText(textSticker.rawText)
                        }
                        // The layout is rebuilt after the text change, then replace hands the
                        // sticker back to the canvas and invalidate requests a redraw; the dialog
                        // closes only after all of this.
                        textSticker.buildLayout()
                        act.binding.includelayRemove.mainRel.replace(textSticker)
                        act.binding.includelayRemove.mainRel.invalidate()
                        alertDialog.dismiss()
                    } else {
                        Toast.makeText(
                            act, act.resources.getString(R.string.textMsg),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            2 -> {
                val saveDialogBinding = first as TextOptionsBinding
                val act = second as CreateLogoActivity
                val dialog = third as AlertDialog
                // removeTextChangedListener matches the instance passed, so a watcher is detached
                // only if heightWatcher() and widthWatcher() return the same objects that were
                // added.
                saveDialogBinding.heightInput.removeTextChangedListener(act.heightWatcher())
                saveDialogBinding.widthInput.removeTextChangedListener(act.widthWatcher())
                dialog.dismiss()
            }

            3 -> {
                val dialog = first as BottomSheetDialog
                val act = second as NewHomeActivity
                val template = third as TemplateInfo
                // The bottom sheet closes before the share screen starts; saveImage is parsed as a
                // URI string and sent as a Parcelable extra under "uri", with "way" set to
                // "Gallery".
                dialog.dismiss()
                val uri = Uri.parse(template.saveImage)
                val sharingIntent = Intent(act, ShareImageActivity::class.java)
                sharingIntent.putExtra("uri", uri)
                sharingIntent.putExtra("way", "Gallery")
                act.startActivity(sharingIntent)
            }

            else -> {
                // Any kind other than 0 to 3, negatives included, arrives here; the three values
                // must be a PopupWindow, a StickerAction and a ZoomImageView.
                ZoomImageView.onActionClick(
                    first as PopupWindow,
                    second as StickerAction,
                    third as ZoomImageView,
                    view
                )
            }
        }
    }
}
