/*
 * Shows the user's saved designs, or an empty-state panel when there are none, inside
 * NewHomeActivity. It sets a back-only toolbar titled with the my_edit string and shows a top
 * banner ad to non-purchasers. Saved images come from one of two view-model sources, chosen by API
 * level. Each source is observed by an observer that gets this fragment and a shared reference to
 * the default empty-state content.
 */
package app.background

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.EmptyStateBinding
import app.binding.EmptyStateBinding2
import app.callbacks.PlaceholderAdListener
import app.callbacks.ResultObserver
import app.callbacks.StateObserver
import app.font.NavItemHolder
import app.font.NavItemHolder.NavItem
import app.font.Triple
import app.poster.PreferenceStore
import app.viewmodel.SaveImageViewModel
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import com.evlenor.postermaker.admanage.AdsBanner
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeEmptyStateFragment : Fragment(), EmptyStateHost {
    var binding: EmptyStateBinding2? = null
    private val viewModel: SaveImageViewModel by viewModel()
    private val adsBanner: AdsBanner by inject()
    private val purchaseStore: PreferenceStore by inject()

    /**
     * Dereferences binding, so it is only valid between onCreateView and onDestroyView.
     */
    override val emptyState: EmptyStateBinding get() = binding!!.rvEmptyState

    /**
     * This host never supplies sticker or image tab callbacks.
     */
    override val stickerTab: StickerListActivity.StickerCallbacks? get() = null

    override val bgImageTab: BGImageActivity.ImageCallbacks? get() = null

    override fun asFragment(): Fragment = this

    /**
     * Maps the triple to icon, title and description, e.g. (no_data, no_data_found, NoDesigns).
     */
    fun showEmptyData(data: Triple) {
        showEmptyState(data.first, data.second, data.third)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EmptyStateBinding2.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adsBanner.destroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!purchaseStore.getBoolean("isPurchase")) {
            adsBanner.mLoadBannerAds(binding!!.rlAd, context as NewHomeActivity, true, AdsBanner.Direction.TOP, PlaceholderAdListener())
        }
        // The ObjectRef holds the default empty-state triple and is handed to whichever observer
        // is chosen below.
        val data = Ref.ObjectRef<Any?>()
        data.element = Triple(R.drawable.no_data, R.string.no_data_found, R.string.NoDesigns)

        val navItemHolder = NavItemHolder().apply {
            primaryItem = NavItem.BACK
        }
        (activity as NewHomeActivity).setToolbar(navItemHolder, R.string.my_edit)
        (activity as NewHomeActivity).setToolbarVisible(true)

        // On API 29 (Q) and above, loadSavedImages is observed with StateObserver; older devices
        // use load with ResultObserver. Both are tied to the view lifecycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.loadSavedImages().observe(viewLifecycleOwner, StateObserver(this, data, 1))
        } else {
            viewModel.load().observe(viewLifecycleOwner, ResultObserver(this, data, 3))
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
