/*
 * Shows the posters of the category passed as the "poster" argument in a two-column paged grid
 * inside NewHomeActivity. onViewCreated first sets a back-arrow toolbar titled with the category
 * name. It then wraps a TemplateAdapter with load-state header and footer rows whose actions
 * refresh that adapter. Last, it observes TemplateViewModel.getPosterMoreList through
 * SwitchObserver kind 3, which feeds the pages to the adapter. The binding and the adapter exist
 * only between onCreateView and onDestroyView.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.LoadStateFooterAdapter
import app.adapter2.TemplateAdapter
import app.binding.MainPosterFragmentBinding
import app.callbacks.SwitchObserver
import app.font.Categories
import app.font.NavItemHolder
import app.poster.GridSpacingDecoration
import app.poster.PreferenceStore
import app.viewmodel.TemplateViewModel
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One category's posters ("poster": Categories) in a paged two-column grid, opened by the home
 * list's "view all".
 */
class PosterListFragment : Fragment() {
    private var binding: MainPosterFragmentBinding? = null
    /** Read by SearchSpanLookup, PosterListHeader/FooterRefreshAction and SwitchObserver 3; null without a view. */
    var adapter: TemplateAdapter? = null

    /**
     * Koin supplies the view model scoped to this fragment and the preference store that is handed
     * to the adapter.
     */
    private val viewModel: TemplateViewModel by viewModel()
    private val preferences: PreferenceStore by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MainPosterFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the binding. The refresh actions use !!, so they throw if they run
        // after this.
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "poster" argument leaves category null: the toolbar title is null and no
        // posters are requested.
        val category = requireArguments().getParcelable<Categories>("poster")
        val activity = activity as NewHomeActivity
        activity.setToolbar(NavItemHolder().apply { primaryItem = NavItemHolder.NavItem.BACK }, category?.catName)
        activity.setToolbarVisible(true)

        adapter = TemplateAdapter(activity, preferences)
        val gridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.spanSizeLookup = SearchSpanLookup(this)
        binding!!.recyclerView.apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
            addItemDecoration(GridSpacingDecoration(2))
            // The RecyclerView gets the combined adapter with load-state rows, not TemplateAdapter
            // itself. Both rows call refresh rather than retry, so they reload the list from its
            // start.
            adapter = this@PosterListFragment.adapter!!.withLoadStateHeaderAndFooter(
                LoadStateFooterAdapter(PosterListHeaderRefreshAction(this@PosterListFragment)),
                LoadStateFooterAdapter(PosterListFooterRefreshAction(this@PosterListFragment))
            )
        }
        // Without a category nothing is observed and the grid stays without posters.
        if (category != null) {
            viewModel.getPosterMoreList(category.poster).observe(viewLifecycleOwner, SwitchObserver(this, 3))
        }
    }
}
