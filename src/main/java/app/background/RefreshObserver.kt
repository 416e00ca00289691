package app.background

import android.view.View
import androidx.lifecycle.Observer
import app.font.DataCategory
import app.font.Resource

/** HomeFragment's reload (refreshData): the categories again, shown as on the first load. */
class RefreshObserver(private val fragment: HomeFragment, private val kind: Int) : Observer<Resource<DataCategory>> {
    override fun onChanged(value: Resource<DataCategory>) {
        val binding = fragment.binding ?: return
        // Resource status ordinals: 0 = success, 1 = error, 2 = loading
        binding.progressBar.visibility = if (value.status.ordinal == 2) View.VISIBLE else View.GONE
        if (value.status.ordinal == 0) value.data?.let { fragment.showCategories(it) }
    }
}
