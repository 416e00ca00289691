/*
 * Shows a paged three-column sticker grid inside StickerListActivity, and acts as its own
 * EmptyStateHost and sticker callbacks. onViewCreated sets a back-arrow toolbar and builds a
 * StickerAdapter whose load-state header and footer both retry through StickerListRetryAction. It
 * then calls loadStickers. That call either shows the not-private dialog or asks StickerViewModel
 * for the sticker data, handing the result to PickerFragmentObserver kind 4. onRetry hides the
 * empty state and repeats the same load.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.LoadStateFooterAdapter
import app.adapter2.StickerAdapter
import app.binding.EmptyStateBinding
import app.binding.EmptyStateBinding2
import app.callbacks.DialogCancelHandler
import app.font.NavItemHolder
import app.photopicker.PickerFragmentObserver
import app.util2.UiUtils
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.StickerViewModel

/**
 * The store of a server with one sticker category: its stickers as one paged three-column grid
 * (PickerFragmentObserver 4, then ResultObserver 6); a tap returns the sticker to the editor.
 */
class StickerListFragment : Fragment(), EmptyStateHost, StickerListActivity.StickerCallbacks {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: EmptyStateBinding2? = null
    var adapter: StickerAdapter? = null
    /**
     * Kept as a Lazy, so the view model is only created at the first value read inside
     * loadStickers.
     */
    val viewModel: Lazy<StickerViewModel> = viewModel()

    /**
     * Throws once binding is null, that is before onCreateView or after onDestroyView.
     */
    override val emptyState: EmptyStateBinding get() = binding!!.rvEmptyState
    override val stickerTab: StickerListActivity.StickerCallbacks? get() = this
    override val bgImageTab: BGImageActivity.ImageCallbacks? get() = null
    override fun asFragment(): Fragment = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EmptyStateBinding2.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the binding. StickerListRetryAction uses !! and throws if it runs after
        // this.
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as StickerListActivity
        activity.setToolbar(NavItemHolder().apply { primaryItem = NavItemHolder.NavItem.BACK }, getString(R.string.sticker))
        adapter = StickerAdapter(activity)
        binding!!.recyclerView.apply {
            layoutManager = GridLayoutManager(activity, 3)
            // The RecyclerView gets the combined adapter with load-state rows; the header and
            // footer run the same retry.
            adapter = this@StickerListFragment.adapter!!.withLoadStateHeaderAndFooter(
                LoadStateFooterAdapter(StickerListRetryAction(this@StickerListFragment)),
                LoadStateFooterAdapter(StickerListRetryAction(this@StickerListFragment))
            )
        }
        loadStickers()
    }

    private fun loadStickers() {
        // As in the other lists: a VPN shows the "not private" dialog and nothing loads.
        if (UiUtils.isVpnActive(requireContext())) {
            // Cancelling this dialog is handled by DialogCancelHandler kind 3, and no sticker
            // request is made.
            UiUtils.showNotPrivateDialog(requireContext()) { dialog ->
                dialog.setOnCancelListener(DialogCancelHandler(this, 3))
            }
        } else {
            // signatureHash?.trim().toString() turns a null hash into the text "null" rather than
            // failing, and that text is what gets sent.
            viewModel.value.getStickerData(
                AppMainApplication.getInstance().signatureHash?.trim().toString(),
                requireContext().packageName
            ).observe(viewLifecycleOwner, PickerFragmentObserver(this, 4))
        }
    }

    /**
     * Each retry registers one more observer on a fresh LiveData from the view model; all of them
     * are tied to the view's lifecycle.
     */
    override fun onRetry() {
        hideEmptyState()
        loadStickers()
    }
}
