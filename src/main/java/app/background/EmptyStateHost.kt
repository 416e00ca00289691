/*
 * Lets a fragment show or hide a shared empty-state panel through an EmptyStateBinding it exposes.
 * asFragment supplies the fragment used to resolve string resources. showEmptyState fills the
 * panel from resource ids. showNoNetworkState also reveals a retry button. hideEmptyState
 * collapses the panel and the button.
 */
package app.background

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding.EmptyStateBinding
import app.photopicker.MultiActionClickHandler
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity

interface EmptyStateHost {
    val emptyState: EmptyStateBinding
    val stickerTab: StickerListActivity.StickerCallbacks?
    val bgImageTab: BGImageActivity.ImageCallbacks?

    fun asFragment(): Fragment

    /**
     * Takes drawable and string resource ids; it never touches primaryButton, so a retry button
     * shown earlier stays visible until hideEmptyState.
     */
    fun showEmptyState(icon: Int, title: Int, description: Int) {
        val binding = emptyState
        val fragment = asFragment()
        binding.containerView!!.isVisible = true
        (binding.imageView as ImageView).setImageResource(icon)
        (binding.titleView as TextView).text = fragment.getString(title)
        (binding.textView as TextView).text = fragment.getString(description)
    }

    fun showNoNetworkState() {
        val binding = emptyState
        val fragment = asFragment()
        binding.containerView!!.isVisible = true
        (binding.imageView as ImageView).setImageResource(R.drawable.no_result)
        (binding.titleView as TextView).text = fragment.getString(R.string._no_network)
        (binding.textView as TextView).text = fragment.getString(R.string.no_network_desc)
        binding.primaryButton!!.isVisible = true
        (binding.primaryButton as TextView).text = fragment.getString(R.string.retry)
        // The click handler gets the fragment, this host and the selector value 4.
        binding.primaryButton!!.setOnClickListener(MultiActionClickHandler(fragment, this, 4))
    }

    /**
     * Only visibility changes; the icon and texts keep their last values.
     */
    fun hideEmptyState() {
        val binding = emptyState
        binding.primaryButton!!.isVisible = false
        binding.containerView!!.isVisible = false
    }
}
