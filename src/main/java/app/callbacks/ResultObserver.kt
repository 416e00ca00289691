/*
 * Reacts to LiveData results for several screens, with type choosing the owner class and how the
 * value is read. For types 0 to 2 the value is a network state. A VPN state shows the not-private
 * dialog and stores it in the shared ref. A later non-VPN state dismisses whatever dialog the ref
 * holds. For other types the value is a Resource of saved designs, shown in a grid or replaced by
 * an empty state.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.font.Triple
import app.font.NetworkChecker
import app.font.Resource
import app.font.SaveData
import app.adapter2.GalleryAdapter
import app.util2.UiUtils
import com.evlenor.postermaker.activity.ui.FontActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import app.background.HomeEmptyStateFragment
import kotlin.jvm.internal.Ref

/**
 * Observer shared by several screens; [type] selects the owner and its handling
 */
class ResultObserver(
    private val owner: Any,
    private val payload: Ref.ObjectRef<Any?>,
    private val type: Int
) : Observer<Any?> {

    /**
     * type must match the owner's class and the payload's content, or the casts throw
     * ClassCastException. Types 0 to 2 hold an AlertDialog or null in payload. Any other type
     * holds the empty-state Triple.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> handleFontNetworkResult(value)          // FontActivity
            1 -> handleHomeNetworkResult(value)          // NewHomeActivity
            2 -> handleStickerListNetworkResult(value)   // StickerListActivity
            else -> handleBackgroundDataResult(value)    // HomeEmptyStateFragment
        }
    }
    
    private fun handleFontNetworkResult(value: Any?) {
        val activity = owner as FontActivity
        val networkState = value as NetworkChecker
        // Cancelling this dialog goes through CancelHandler type 0, which dismisses it and
        // finishes FontActivity.
        if (networkState.isVpn) {
            UiUtils.showNotPrivateDialog(
                activity,
                { dialog -> payload.element = dialog; dialog.setOnCancelListener(CancelHandler(activity, 0)) }
            )
        } else {
            (payload.element as AlertDialog?)?.dismiss()
        }
    }
    
    /**
     * Same flow as the font case, but a cancel uses CancelHandler type 1 and finishes
     * NewHomeActivity.
     */
    private fun handleHomeNetworkResult(value: Any?) {
        val activity = owner as NewHomeActivity
        val networkState = value as NetworkChecker
        if (networkState.isVpn) {
            UiUtils.showNotPrivateDialog(
                activity,
                { dialog -> payload.element = dialog; dialog.setOnCancelListener(CancelHandler(activity, 1)) }
            )
        } else {
            (payload.element as AlertDialog?)?.dismiss()
        }
    }
    
    @Suppress("UNCHECKED_CAST")
    private fun handleStickerListNetworkResult(value: Any?) {
        val activity = owner as StickerListActivity
        val networkState = value as NetworkChecker
        if (networkState.isVpn) {
            // Storing the dialog and setting its cancel listener are handed to DialogShowCallback.
            // The generic cast of the ref is unchecked because of erasure.
            UiUtils.showNotPrivateDialog(
                activity,
                DialogShowCallback(payload as Ref.ObjectRef<AlertDialog?>, activity)
            )
        } else {
            (payload.element as AlertDialog?)?.dismiss()
        }
    }
    
    private fun handleBackgroundDataResult(value: Any?) {
        val fragment = owner as HomeEmptyStateFragment
        @Suppress("UNCHECKED_CAST")
        val resource = value as Resource<List<SaveData?>?>
        
        // Status is matched by ordinal: 0 shows the data and 1 shows the empty state. Any other
        // ordinal, and status 0 with null data, changes nothing.
        val statusState = resource.status.ordinal
        
        when (statusState) {
            0 -> {
                val data = resource.data
                if (data != null) {
                    // An empty list gets the same empty state as status 1.
                    if (data.isEmpty()) {
                        fragment.showEmptyData(payload.element as Triple)
                    } else {
                        // This throws if binding is null when the result arrives.
                        val binding = fragment.binding!!
                        binding.emptyView.visibility = View.GONE
                        
                        val homeRecyclerView = fragment.binding!!.rv
                        // Each non-empty result replaces the layout manager with a two-column
                        // vertical grid and builds a new GalleryAdapter over the list.
                        homeRecyclerView.layoutManager =
                            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        homeRecyclerView.setHasFixedSize(true)
                        // The fragment's activity must be a NewHomeActivity, or the cast throws.
                        val homeActivity = fragment.activity as NewHomeActivity
                        homeRecyclerView.adapter = GalleryAdapter(data, homeActivity)
                    }
                }
            }
            1 -> {
                fragment.showEmptyData(payload.element as Triple)
            }
        }
    }
}
