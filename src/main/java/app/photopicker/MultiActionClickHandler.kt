/*
 * Sends a click to one of five actions chosen by actionId. target and extra are the two objects
 * each action needs: toggling a photo's selection in UnsplashPhotoAdapter, dismissing a bottom
 * sheet or dialog before calling its activity, a banner retry, or giving a tab listener to the
 * host activity. Each branch casts both objects, so the pair passed at construction must match the
 * actionId.
 */
package app.photopicker

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import com.evlenor.postermaker.admanage.AdsBanner

import app.background.EmptyStateHost

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class MultiActionClickHandler(
    val target: Any,
    val extra: Any,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val adapter = target as UnsplashPhotoAdapter
                val holder = extra as UnsplashPhotoAdapter.PhotoViewHolder
                // A holder that is no longer bound to a position is ignored, so a stale click
                // leaves the selection unchanged.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                if (adapter.selectedPositions.contains(holder.bindingAdapterPosition)) {
                    // Integer.valueOf makes this call remove(Object), which drops the value rather
                    // than the element at that index. For example, removing 5 from [2, 5] gives
                    // [2], not an index error.
                    adapter.selectedPositions.remove(Integer.valueOf(holder.bindingAdapterPosition))
                } else {
                    // In single-select mode the list is cleared first, so at most one position
                    // stays selected. For example, [3] followed by a tap on 5 gives [5].
                    if (!adapter.multiSelect) {
                        adapter.selectedPositions.clear()
                    }
                    adapter.selectedPositions.add(holder.bindingAdapterPosition)
                }
                // Only in multi-select mode does this handler redraw every row, so check marks and
                // overlays follow selectedPositions.
                if (adapter.multiSelect) {
                    adapter.notifyDataSetChanged()
                }
                // The listener gets the new count, for example 0 after the last selected photo is
                // deselected.
                adapter.selectionListener?.onSelectionChanged(adapter.selectedPositions.size)
            }
            1 -> {
                val dialog = target as BottomSheetDialog
                val logoActivity = extra as CreateLogoActivity
                dialog.dismiss()
                logoActivity.onBottomSheetAction()
            }
            2 -> {
                val dialog = target as AlertDialog
                val homeActivity = extra as NewHomeActivity
                // The dialog is dismissed before finishAffinity finishes this activity and the
                // activities below it in the task that share its affinity.
                dialog.dismiss()
                homeActivity.finishAffinity()
                homeActivity.finish()
            }
            3 -> AdsBanner.onRetryClick(target as LinearLayout, extra as LinearLayout, view)
            else -> {
                val fragment = target as Fragment
                val emptyStateHost = extra as EmptyStateHost
                // Only StickerListActivity and BGImageActivity hosts get an action. The tab
                // listener is stored on the activity first; stickerTab then gets onRetry and
                // bgImageTab gets onBack. A null listener is stored but not called.
                if (fragment.getActivity() is StickerListActivity) {
                    val activity = fragment.getActivity() as StickerListActivity
                    val listener = emptyStateHost.stickerTab
                    activity.actionListener = listener
                    listener?.onRetry()
                } else if (fragment.getActivity() is BGImageActivity) {
                    val activity = fragment.getActivity() as BGImageActivity
                    val listener = emptyStateHost.bgImageTab
                    activity.actionListener = listener
                    listener?.onBack()
                }
            }
        }
    }
}
