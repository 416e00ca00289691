/*
 * One observer class serves two screens, and kind selects which. Kind 0 watches a network check on
 * the image screen: a VPN shows a not-private dialog, whose instance the callback saves in the
 * holder, and otherwise any saved dialog is dismissed. Any other kind watches a loaded list on the
 * home empty-state fragment. It then shows either a staggered gallery or the empty state, whose
 * details come from the holder.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter2.GalleryAdapter
import app.background.HomeEmptyStateFragment
import app.font.NetworkChecker
import app.font.Resource
import app.font.SaveData
import app.font.Triple
import app.util2.UiUtils
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import kotlin.jvm.internal.Ref

class StateObserver(private val target: Any, private val dataHolder: Ref.ObjectRef<Any?>, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val activity = target as ImageActivity
                val networkChecker = t as NetworkChecker
                if (networkChecker.isVpn) {
                    UiUtils.showNotPrivateDialog(activity, DialogCreatedCallback(dataHolder, activity))
                } else {
                    // Null when no dialog has been shown yet, so the dismiss is skipped.
                    val dialog = dataHolder.element as AlertDialog?
                    dialog?.dismiss()
                }
            }
            else -> {
                val fragment = target as HomeEmptyStateFragment
                val response = t as Resource<*>
                
                // status ordinal: 0 = success, 1 = error
                when (response.status.ordinal) {
                    0 -> {
                        @Suppress("UNCHECKED_CAST")
                        val storiesList = response.data as List<SaveData?>?
                        storiesList?.let { list ->
                            if (list.isEmpty()) {
                                fragment.showEmptyData(dataHolder.element as Triple)
                            } else {
                                val binding = fragment.binding!!
                                binding.emptyView.visibility = View.GONE
                                // Two columns, scrolling vertically.
                                binding.rv.setLayoutManager(
                                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                                )
                                binding.rv.setAdapter(
                                    GalleryAdapter(
                                        list,
                                        fragment.activity as NewHomeActivity
                                    )
                                )
                            }
                        }
                    }
                    1 -> fragment.showEmptyData(dataHolder.element as Triple)
                    else -> {}
                }
            }
        }
    }

}
