package app.background

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagingData
import app.font.Categories
import app.font.ApiMain
import app.font.Resource

/**
 * HomeFragment's observers: kind 0 gets templateLiveData (Resource<List<ApiMain>>) and shows its
 * categories, kind 1 gets the paged category rows for the home list.
 */
class TemplateObserver(private val fragment: HomeFragment, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        if (kind == 1) {
            fragment.categoryAdapter?.submitData(fragment.viewLifecycleOwner.lifecycle, value as PagingData<Categories>)
            return
        }
        val resource = value as Resource<List<ApiMain>>
        val binding = fragment.binding ?: return
        // Resource status ordinals: 0 = success, 1 = error, 2 = loading
        when (resource.status.ordinal) {
            0 -> {
                binding.progressBar.visibility = View.GONE
                resource.data?.firstOrNull()?.getPosterData()?.let { fragment.showCategories(it) }
            }
            1 -> binding.progressBar.visibility = View.GONE
            2 -> binding.progressBar.visibility = View.VISIBLE
        }
    }
}
