/*
 * Shows one background category, read from the fragment arguments under "background", as a paged
 * two-column grid. A banner ad is loaded at the top unless the "isPurchase" preference is true.
 * onViewCreated sets the toolbar, builds the adapter and grid, then observes paging data from the
 * view model and submits it to the adapter. onDestroyView clears every view-bound reference and
 * tears down the banner, so nothing here may be touched between those two callbacks.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadStateFooterAdapter
import app.adapter2.BGImageAdapter
import app.binding.MainPosterFragmentBinding
import app.font.NavItemHolder
import app.font.ThumbBgCategory
import app.poster.GridSpacingDecoration
import app.poster.PreferenceStore
import app.util.StringHelper
import app.viewmodel.BackgroundViewModel
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.admanage.AdsBanner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BackgroundListFragment : Fragment() {
    private var mBinding: MainPosterFragmentBinding? = null

    /**
     * Public because TemplateSpanSizeLookup reads it with a non-null assertion on every span
     * query, so it must stay set while the grid is laid out; it is null after onDestroyView.
     */
    var adapter: BGImageAdapter? = null

    companion object {
        val defaultPosition = 0
    }

    private var background : ThumbBgCategory? = null

    private var gridLayoutManager : GridLayoutManager? = null


    private val viewModel: BackgroundViewModel by viewModel()

    private val purchasePrefs by inject<PreferenceStore>()

    private val adsBanner by inject<AdsBanner>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding exists only from here until onDestroyView; the later non-null assertions
        // rely on that window.
        mBinding = MainPosterFragmentBinding.inflate(layoutInflater, container)
        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        background = null
        gridLayoutManager = null
        adapter = null
        mBinding = null
        // Called on every view teardown, whether or not a banner was loaded in onViewCreated.
        adsBanner.destroyed()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!purchasePrefs.getBoolean("isPurchase")) {
            // The cast of context to BGImageActivity throws ClassCastException if this fragment is
            // hosted by any other activity.
            adsBanner.mLoadBannerAds(
                mBinding!!.rlAd as FrameLayout, context as BGImageActivity, true, AdsBanner.Direction.TOP, BannerAdListener()
            )
        }

        val navItemHolder = NavItemHolder()
        navItemHolder.primaryItem = NavItemHolder.NavItem.BACK
        navItemHolder.secondaryItem = NavItemHolder.NavItem.CART
        // requireArguments throws when no arguments were set; a missing "background" entry leaves
        // this null, so the title gets a null name and the data block below is skipped.
        background = requireArguments().getParcelable("background")


        (activity as BGImageActivity).updateToolbar(navItemHolder, StringHelper.capitalize(background?.catName))

        adapter = BGImageAdapter(activity as BGImageActivity)

        gridLayoutManager =  GridLayoutManager(activity, 2)

        (mBinding!!.recyclerView as RecyclerView).apply {
            layoutManager = gridLayoutManager!!
            setHasFixedSize(true)
            addItemDecoration(GridSpacingDecoration(2))

            this.adapter = this@BackgroundListFragment.adapter!!
            // The list shows the result of withLoadStateHeaderAndFooter with two footers, while paging data is still
            // submitted to the inner adapter.
            this.adapter = this@BackgroundListFragment.adapter!!.withLoadStateHeaderAndFooter(
                LoadStateFooterAdapter(BackgroundListHeaderRetryAction(this@BackgroundListFragment)),
                LoadStateFooterAdapter(BackgroundListFooterRetryAction(this@BackgroundListFragment))
            )

        }


        // The lookup asks the inner BGImageAdapter for view types, so the adapter must already be
        // assigned when this is set.
        gridLayoutManager!!.spanSizeLookup = TemplateSpanSizeLookup(this@BackgroundListFragment)

        background?.let {
            val backgrounds = it.backgroundList.toList()
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // and submitData is tied to the same view lifecycle.
            viewModel.getBackgrounds(backgrounds).observe(viewLifecycleOwner) { pagingData ->
                adapter?.submitData(viewLifecycleOwner.lifecycle, pagingData)
            }
        }


    }

}
