package app.background

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagingData
import app.font.ItemsResponse
import app.font.Resource
import app.font.ThumbBgCategory

/**
 * BackgroundFragment's observers: kind 0 gets the categories (Resource<ItemsResponse>) and pages
 * them, or shows the no-network state on an error; kind 1 submits the pages to the category list.
 */
class BackgroundObserver(private val fragment: BackgroundFragment, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        if (kind == 1) {
            fragment.adapter?.submitData(fragment.viewLifecycleOwner.lifecycle, value as PagingData<ThumbBgCategory>)
            return
        }
        val resource = value as Resource<ItemsResponse>
        val binding = fragment.binding ?: return
        // Resource status ordinals: 0 = success, 1 = error, 2 = loading
        when (resource.status.ordinal) {
            0 -> {
                binding.newestClassesProgressBar.visibility = View.GONE
                fragment.hideEmptyState()
                resource.data?.let {
                    fragment.viewModel.getPagingData(it.data.toList())
                        .observe(fragment.viewLifecycleOwner, BackgroundObserver(fragment, 1))
                }
            }
            1 -> {
                binding.newestClassesProgressBar.visibility = View.GONE
                // The no-network state with Retry, as StickerFragment's observer shows it.
                EmptyStateHelper.showErrorState(fragment)
            }
            2 -> binding.newestClassesProgressBar.visibility = View.VISIBLE
        }
    }
}
