/*
 * Routes clicks for layer rows, poster and gradient lists, an image-source sheet, an install
 * button and sticker popups through one listener. The value of kind chooses the branch, and first
 * and second are cast to the types that branch expects, so a mismatched pair fails with
 * ClassCastException at click time. The branches share no state; each one acts on the adapter,
 * activity or sticker it was given. Kind 4 hands its work to AdsFullScreen, and the popup branch
 * hands its work to the sticker view's onStickerOperationListener.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.GradientAdapter
import app.drawable.StickerAction
import app.font.AppInfo2
import app.font.ImageModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.admanage.AdsFullScreen
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerPopupTag

class ClickListener(
    val first: Any,
    val second: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            // Delete button of a layer row: makes that sticker current, then deletes the current layer
            0 -> {
                val sticker = first as Sticker
                val adapter = second as LayerListAdapter
                val act = adapter.activity as CreateLogoActivity
                act.binding.includelayRemove.mainRel.setHandlingEnabled(true)
                act.binding.includelayRemove.mainRel.setCurrentSticker(sticker)
                // deleteCurrentLayer acts on whatever sticker is current, so this sticker is made
                // current first.
                act.deleteCurrentLayer()
            }

            1 -> {
                val adapter = first as PosterAdapter2
                val imageModel = second as ImageModel
                // The adapter's listener must be set before a click, or the !! throws
                // NullPointerException; only the model's url is passed on.
                adapter.listener!!.onItemSelected(imageModel.url)
            }

            2 -> {
                val gradientAdapter = first as GradientAdapter
                val holder = second as GradientAdapter.GradientViewHolder
                // A holder that is no longer bound reports NO_POSITION, and the click is then
                // dropped without changing the selection.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                // The old index is kept so both rows rebind; moving from 2 to 5 refreshes rows 2
                // and 5, and clicking the already selected row refreshes it twice.
                val previousPosition = gradientAdapter.selectedPosition
                gradientAdapter.selectedPosition = holder.bindingAdapterPosition
                // The first callback argument flags the pro badge: 1 when ivPro is visible, 0
                // otherwise. A null onItemClick skips the callback, but the selection still moves.
                if (holder.binding.ivPro.visibility == View.VISIBLE) {
                    gradientAdapter.onItemClick?.invoke(1, gradientAdapter.getItem(holder.bindingAdapterPosition))
                } else {
                    gradientAdapter.onItemClick?.invoke(0, gradientAdapter.getItem(holder.bindingAdapterPosition))
                }
                gradientAdapter.notifyItemChanged(previousPosition)
                gradientAdapter.notifyItemChanged(holder.bindingAdapterPosition)
            }

            3 -> {
                val dialog = first as BottomSheetDialog
                val act = second as CreateLogoActivity
                // The sheet closes before the picker opens.
                dialog.dismiss()
                act.openImagePicker()
            }

            4 -> {
                val ad = first as AdsFullScreen
                val data = second as AppInfo2
                // The clicked view is passed along to AdsFullScreen.onInstallClick together with
                // the ad and app data.
                AdsFullScreen.onInstallClick(ad, data, view)
            }

            // Sticker popup menu actions
            else -> {
                // Any kind outside 0 to 4, negatives included, lands here. Nothing happens unless
                // both popupTag and popupWindow are non-null; actions other than CHANGE_IMAGE and RESET only
                // dismiss the popup.
                val sticker = first as Sticker
                val type = second as StickerAction
                if (sticker.popupTag != null) {
                    val popupWindow = sticker.popupWindow
                    if (popupWindow != null) {
                        // The popup closes before any callback runs, whatever the action.
                        popupWindow.dismiss()
                        // popupTag must be a StickerPopupTag; its own sticker and stickerView, not
                        // the first argument, are what receive the callback.
                        val stickerTag = sticker.popupTag as StickerPopupTag
                        if (type == StickerAction.CHANGE_IMAGE) {
                            val listener = stickerTag.stickerView.onStickerOperationListener
                            if (listener != null) {
                                listener.onStickerChangeImage(stickerTag.sticker)
                            }
                        } else if (type == StickerAction.RESET) {
                            val listener = stickerTag.stickerView.onStickerOperationListener
                            if (listener != null) {
                                listener.onStickerMaskImage(stickerTag.sticker)
                            }
                        }
                    }
                }
            }
        }
    }
}
