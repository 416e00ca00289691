/*
 * Shows the backgrounds of one category, passed in the "background" argument, as a two-column
 * paged grid. The grid has load-state header and footer rows, and their retry actions call back
 * into this fragment. The toolbar gets a back item, a cart item and the category name. A banner ad
 * loads only for users whose "isPurchase" flag is false. The view-bound fields are set in
 * onViewCreated and cleared in onDestroyView, so `!!` access to them outside that window throws.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.LoadStateFooterAdapter
import app.adapter2.ImageAdapter
import app.binding.MainPosterFragmentBinding
import app.callbacks.PlaceholderAdListener
import app.font.NavItemHolder
import app.font.NavItemHolder.NavItem
import app.font.ThumbBgCategory
import app.util.StringHelper
import app.photopicker.PickerFragmentObserver
import app.poster.GridSpacingDecoration
import app.poster.PreferenceStore
import app.viewmodel.BackgroundViewModel
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.admanage.AdsBanner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BackgroundPickerFragment : Fragment() {
    /**
     * Holds the bare ImageAdapter, which the retry actions call `retry()` on; the RecyclerView
     * holds the load-state wrapper instead.
     */
    var adapter: ImageAdapter? = null
    var background: ThumbBgCategory? = null
    var binding: MainPosterFragmentBinding? = null
    var layoutManager: GridLayoutManager? = null
    private val viewModel: BackgroundViewModel by viewModel()
    private val purchaseStore: PreferenceStore by inject()
    private val adsBanner: AdsBanner by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MainPosterFragmentBinding.inflate(layoutInflater, container)
        return binding!!.root
    }

    /**
     * Drops all view-scoped references so the destroyed view is not retained, and releases the
     * banner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        background = null
        adapter = null
        layoutManager = null
        binding = null
        adsBanner.destroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!purchaseStore.getBoolean("isPurchase")) {
            // Throws ClassCastException if the fragment is hosted by anything other than
            // ImageActivity.
            adsBanner.mLoadBannerAds(binding!!.adLayout, context as ImageActivity, true, AdsBanner.Direction.BOTH, PlaceholderAdListener())
        }
        val navItemHolder = NavItemHolder().apply {
            primaryItem = NavItem.BACK
            secondaryItem = NavItem.CART
        }
        // requireArguments throws if no bundle was supplied; a missing key leaves background null.
        background = requireArguments().getParcelable<ThumbBgCategory>("background")
        (activity as ImageActivity).updateToolbar(navItemHolder, StringHelper.capitalize(background?.catName))
        this.adapter = ImageAdapter(activity as ImageActivity)
        layoutManager = GridLayoutManager(activity, 2)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.addItemDecoration(GridSpacingDecoration(2))
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = layoutManager
        // This replaces the adapter set a few lines above, so the grid shows the ImageAdapter
        // wrapped with load-state header and footer rows.
        binding!!.recyclerView.adapter = adapter!!.withLoadStateHeaderAndFooter(
            LoadStateFooterAdapter(BackgroundPickerHeaderRetryAction(this)),
            LoadStateFooterAdapter(BackgroundPickerFooterRetryAction(this))
        )
        layoutManager!!.spanSizeLookup = HeaderSpanLookup(this)
        // If the category or its background list is null, nothing is requested and the grid stays
        // empty.
        background?.backgroundList?.let {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which
            // matches the nulling in onDestroyView.
            viewModel.loadBackgrounds(it.toList()).observe(viewLifecycleOwner, PickerFragmentObserver(this, 3))
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
