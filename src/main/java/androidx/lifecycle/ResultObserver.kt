/*
 * Handles LiveData emissions for many screens with one Observer class, where the integer type
 * fixed at construction picks the branch, and that branch casts both the target and the emitted
 * value. Resource values are switched on their status ordinal. Success paths update views, open
 * the editor, or build paged lists. Two branches register further observers, using
 * PickerFragmentObserver with codes 8 and 9. The target and value must match the type code, or the
 * first emission fails its cast.
 */
package androidx.lifecycle

import app.adapter2.EditPosterAdapter
import app.adapter2.TemplateAdapter
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity
import com.evlenor.postermaker.activity.ui.EditActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.SplashActivity
import app.background.BackgroundListFragment
import app.background.BottomMenuSheetLambda
import app.background.TemplateSearchRetryAction
import app.background.EmptyStateHelper
import app.background.HomeFragment
import app.background.MyDesignsFragment
import app.background.OpenTemplateAction
import app.background.SearchResultsFragment2
import app.background.SearchResultsFragment3
import app.background.StickerFragment
import app.background.StickerListFragment
import java.io.File
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.font.AppResponse
import app.font.LocalData
import app.font.Resource
import app.font.SearchResponse
import app.font.StickerListA
import app.font.PosterInfo
import app.photopicker.PickerFragmentObserver
import pagedata.StickerPageMapper
import app.adapter.LoadStateFooterAdapter
import app.callbacks.RetrieveAdsCoroutine
import sticker.StickerSourceFactory
import app.poster.GridSpacingDecoration

/**
 * One instance serves one screen and one value shape; for example, ResultObserver(fragment, 7)
 * expects a MyDesignsFragment and Resource<LocalData> values.
 */
class ResultObserver(val target: Any, val type: Int) : Observer<Any?> {

    // Resource status ordinals: 0 = success, 1 = error, 2 = loading
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        // Types 0 to 9 have their own branches; any other type, such as 10, reaches the last
        // branch, which treats the target as a StickerFragment.
        when (type) {
            // trySend does not suspend and its result is ignored, so a value the channel cannot
            // take at that moment is dropped.
            0 -> (target as kotlinx.coroutines.channels.ProducerScope<Any?>).trySend(t)
            // Null and false both hide the text with 8, the value of View.GONE; only true shows
            // it.
            1 -> {
                (target as UnsplashPickerActivity).noResultTextView.visibility =
                    if (t as Boolean? == true) View.VISIBLE else 8
            }
            2 -> {
                val myThis = target as NewHomeActivity
                val resource = t as Resource<PosterInfo>
                // Only success and error are handled here, so a loading emission changes nothing.
                when (resource.status.ordinal) {
                    0 -> {
                        resource.data?.let {
                            // Index 0 is read from the stored list, so a success result is
                            // expected to hold at least one poster.
                            myThis.posterCos = it.data
                            val externalFilesDir = myThis.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                            val file = File(externalFilesDir, "/Exampleapp")
                            file.mkdirs()
                            file.mkdirs()
                            val intent = Intent(myThis, EditActivity::class.java)
                            // The poster reaches EditActivity through a static field, while only
                            // the flags below travel as intent extras.
                            EditActivity.posterConfig = myThis.posterCos[0]
                            intent.putExtra("profile", "Background")
                            intent.putExtra("catId", 1)
                            intent.putExtra("loadUserFrame", false)
                            intent.putExtra("ratio", myThis.ratio)
                            intent.putExtra("Temp_Type", "MY_TEMP")
                            val adsFullScreen = myThis.adsFullScreen
                            if (adsFullScreen != null) {
                                // At a counter of 2 the intent goes through the full-screen ad and
                                // the counter is reset to 0; otherwise setCounter is called and
                                // the editor starts directly, as it also does with no ad helper.
                                if (adsFullScreen.counter == 2) {
                                    myThis.adDialog?.show()
                                    adsFullScreen.setIsResult(false)
                                    adsFullScreen.showFullAd(intent)
                                    adsFullScreen.counter = 0
                                } else {
                                    adsFullScreen.setCounter()
                                    myThis.startActivity(intent)
                                }
                            } else {
                                myThis.startActivity(intent)
                            }
                        }
                    }

                    1 -> {
                        try {
                            // Any exception from dismissing is printed and swallowed, so an error
                            // emission cannot crash the observer.
                            myThis.loadingDialog?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            3 -> {
                val myThis = target as SplashActivity
                // A null emission is ignored, as is a loading status.
                val renewSubsResource = t as Resource<AppResponse>?
                if (renewSubsResource != null) {
                    when (renewSubsResource.status.ordinal) {
                        0 -> {
                            // A 401 in the body is treated like an error and shows the splash
                            // fragment. Any other body starts ad retrieval on the IO dispatcher in
                            // the activity's lifecycleScope, which is cancelled when the activity
                            // is destroyed. A null body does neither.
                            if(renewSubsResource.data?.status==401)
                                     myThis.showSplashFragment()
                            else
                            renewSubsResource.data?.let {
                                myThis.lifecycleScope.launch(
                                    Dispatchers.IO
                                ) {
                                    RetrieveAdsCoroutine(myThis, it).run()
                                }
                            }
                        }

                        1 -> {
                            myThis.showSplashFragment()
                        }
                    }
                }
            }

            // Types 4, 5 and 6 submit PagingData against the view lifecycle, so submission stops
            // with the view, and the adapter must be set before the first emission.
            4 -> (target as HomeFragment).let{
                val listUpdate = t as PagingData<Any>
                (it.posterGridAdapter!! as PagingDataAdapter<Any, *>).submitData(it.viewLifecycleOwner.lifecycle, listUpdate)
            }
            5 -> (target as BackgroundListFragment).let{
                val listUpdate = t as PagingData<Any>
                (it.adapter!! as PagingDataAdapter<Any, *>).submitData(it.viewLifecycleOwner.lifecycle, listUpdate)
            }
            6 -> (target as StickerListFragment).let{
                val listUpdate = t as PagingData<Any>
                (it.adapter!! as PagingDataAdapter<Any, *>).submitData(it.viewLifecycleOwner.lifecycle, listUpdate)
            }
            7 -> {
                val myThis = target as MyDesignsFragment
                val resource =t as Resource<LocalData>
                        // Null data does nothing. An empty list clears the adapter and shows the
                        // empty state built from the three parts of emptyStateData.
                        when (resource.status.ordinal) {
                            0 -> {
                                val list = resource.data?.data
                                if (list != null) {
                                    if (list.isEmpty()) {
                                        myThis.binding!!.recyclerView.adapter=null
                                        val emptyState = myThis.emptyStateData
                                        EmptyStateHelper.showEmptyState(myThis,emptyState.first,emptyState.second,emptyState.third)
                                    } else {
                                        myThis.hideEmptyState() // left from an empty list before a design was saved
                                        myThis.binding!!.progressBar.visibility = 8
                                        myThis.binding!!.recyclerView.apply {
                                            layoutManager =
                                                LinearLayoutManager(myThis.context, 1, false)
                                            setHasFixedSize(true)
                                            // One spacing, however often the list comes back.
                                            if (itemDecorationCount == 0) addItemDecoration(
                                                GridSpacingDecoration(
                                                    2
                                                )
                                            )
                                            // A new adapter is built on every non-empty success,
                                            // so each emission replaces the shown list rather than
                                            // merging into it.
                                            adapter = EditPosterAdapter(
                                                list,
                                                OpenTemplateAction(myThis,),

                                                BottomMenuSheetLambda(
                                                    myThis
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            // An error shows the same empty state as an empty list, and the
                            // progress bar is left untouched.
                            1 -> {
                                val emptyState = myThis.emptyStateData
                                EmptyStateHelper.showEmptyState(myThis,emptyState.first,emptyState.second,emptyState.third)
                            }
                    }
                }
            8 -> {
                val myThis = target as SearchResultsFragment3
                // The value is only cast to String?, so a non-String value fails here. Any other
                // emission, null included, closes the dialog and shows the empty state.
                t as String?
                myThis.loadingDialog?.dismiss()
                val emptyStateData = myThis.emptyStateData
                EmptyStateHelper.showEmptyState(myThis,emptyStateData.first,emptyStateData.second,emptyStateData.third)

            }
            9 -> {
                val myThis = target as SearchResultsFragment2
                val resource = t as Resource<SearchResponse>
                // Loading is ignored. On success the posters are copied to a mutable list and
                // shuffled, so their order differs between results.
                when (resource.status.ordinal) {
                    1 -> {
                        val emptyStateData = myThis.emptyStateData
                        EmptyStateHelper.showEmptyState(myThis,emptyStateData.first,emptyStateData.second,emptyStateData.third)
                        myThis.loadingDialog?.dismiss()
                    }
                    0 -> {
                        resource.data?.let {
                            val list = it.poster.toMutableList()
                            Collections.shuffle(list)
                            if (list.isEmpty()) {
                                val emptyStateData = myThis.emptyStateData
                                EmptyStateHelper.showEmptyState(myThis,emptyStateData.first,emptyStateData.second,emptyStateData.third)
                                myThis.loadingDialog?.dismiss()
                            } else {
                                // The header is the results_found_for string followed by the
                                // search query in double quotes.
                                myThis.binding!!.searchResultText.text =
                                    "${
                                        myThis.getString(com.evlenor.postermaker.R.string.results_found_for)
                                    } \"${myThis.mSearchQuery}\""
                                myThis.binding!!.progressBar.visibility = View.GONE
                                // The bare TemplateAdapter stays on the fragment, while the
                                // RecyclerView gets it wrapped with a header and a footer, each
                                // retrying through this fragment.
                                myThis.adapter = TemplateAdapter(
                                    myThis.activity as NewHomeActivity, myThis.prefs.value
                                )

                                myThis.binding!!.recyclerView.apply {
                                    layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                                    adapter =
                                        myThis.adapter!!.withLoadStateHeaderAndFooter(
                                            LoadStateFooterAdapter(TemplateSearchRetryAction(myThis)),
                                            LoadStateFooterAdapter(TemplateSearchRetryAction(myThis))
                                        )
                                }
                                // The shuffled list is paged through the view model and observed
                                // for the view's lifetime with code 8.
                                myThis.viewModel.value.getPosterMoreList(list).observe(
                                    myThis.viewLifecycleOwner,
                                    PickerFragmentObserver(myThis,8)
                                )
                                myThis.loadingDialog?.dismiss()
                            }

                        }
                    }
                }
            }
            else ->{
                val myThis = target as StickerFragment
                val resource = t as Resource<StickerListA>
                // Error hides the progress bar and shows the error state, loading shows the bar,
                // and success hides it before paging.
                when (resource.status.ordinal) {
                    1 ->{
                        myThis.binding!!.progressBar.visibility = 8
                        EmptyStateHelper.showErrorState(myThis)
                    }
                    2 -> myThis.binding!!.progressBar.visibility = View.VISIBLE
                    0 -> {
                        myThis.binding!!.progressBar.visibility = 8
                        resource.data?.let { response ->
                            val list = response.data
                            val viewModel =
                                myThis.viewModel.value
                            // toList copies the response list, so later changes to it do not reach
                            // the pager.
                            val input = list.toList()
                            // Pages of one item without placeholders are requested, with a null
                            // initial key.
                            val pager = Pager(
                                PagingConfig(pageSize = 1, enablePlaceholders = false),
                                null,
                                StickerSourceFactory(input)
                            )
                            // Each page is mapped by StickerPageMapper, cached in viewModelScope
                            // so it can outlive this view, and observed with code 9.
                            pager.liveData.map(StickerPageMapper())
                                    .cachedIn(viewModel.viewModelScope)
                                    .observe(
                                            myThis.viewLifecycleOwner,
                                            PickerFragmentObserver(myThis,9)
                                    )
                        }
                    }
                }
            }
        }
    }


}
