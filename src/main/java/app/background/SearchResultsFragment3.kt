/*
 * Runs one photo search for the "key" argument inside BGImageActivity and shows the results in a
 * two-column staggered grid. onViewCreated adds a loading dialog, builds a PhotoSearchPages for
 * the query and lets the endless scroll listener call its loadMore. The photo list is observed
 * through PickerFragmentObserver kind 6, and a failed first page through ResultObserver kind 8. A
 * tapped photo's regular URL goes to BGImageActivity.loadImageAndCrop. Unlike the ImageActivity
 * search screen, the binding here is nullable and cleared with the view.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ResultObserver
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.EmptyStateBinding
import app.binding.SearchResultBinding
import app.font.NavItemHolder
import app.font.Triple
import app.listener.LoadMoreListener
import app.adapter.ActionClickListener
import app.photopicker.PickerFragmentObserver
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import com.evlenor.postermaker.view.LoadingDialog

/**
 * BGImageActivity's image search results for the "key" argument; a tapped photo goes to the crop
 * step, and no result shows the "emptyState" argument.
 */
class SearchResultsFragment3 : Fragment(), EmptyStateHost {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: SearchResultBinding? = null
    lateinit var adapter: PhotoResultAdapter
    lateinit var mSearchQuery: String
    lateinit var emptyStateData: Triple
    var scrollListener: EndlessScrollListener? = null
    var loadingDialog: LoadingDialog? = null

    /**
     * Throws once binding is null, that is before onCreateView or after onDestroyView.
     */
    override val emptyState: EmptyStateBinding get() = binding!!.emptyState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchResultBinding.inflate(inflater, container)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener = null
        loadingDialog = null
        // Binding is nulled along with the listener and dialog, so any binding!! or emptyState
        // read after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BGImageActivity).updateToolbarById(NavItemHolder().apply { primaryItem = NavItemHolder.NavItem.BACK }, R.string.search_results)
        binding!!.searchResultText.setOnClickListener(ActionClickListener(this, 7))

        loadingDialog = LoadingDialog.getInstance()
        childFragmentManager.beginTransaction().add(loadingDialog!!, "Fragment").commit()
        // Commits the dialog at once so it is attached before the search begins.
        childFragmentManager.executePendingTransactions()

        // Both arguments must be present; a missing "key" or "emptyState" throws here.
        mSearchQuery = requireArguments().getString("key")!!
        emptyStateData = requireArguments().getParcelable("emptyState")!!

        val pages = PhotoSearchPages(mSearchQuery)
        // Taps on photos that have no regular URL are ignored.
        adapter = PhotoResultAdapter { photo -> photo.urls.regular?.let { (activity as BGImageActivity).loadImageAndCrop(it) } }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        // loadMore is a no-op until the first page has arrived. After that it asks for the page
        // after the last loaded item.
        scrollListener = EndlessScrollListener(layoutManager).apply { loadMoreListener = LoadMoreListener { pages.loadMore() } }
        binding!!.recyclerView.addOnScrollListener(scrollListener!!)

        pages.photos.observe(viewLifecycleOwner, PickerFragmentObserver(this, 6))
        pages.failure.observe(viewLifecycleOwner, ResultObserver(this, 8))
        // Starts the search off the main thread. The photos or the failure message are then set on
        // the main thread.
        pages.load()
    }

    override fun asFragment() = this
    override val stickerTab: StickerListActivity.StickerCallbacks? get() = null
    override val bgImageTab: BGImageActivity.ImageCallbacks? get() = null
}
