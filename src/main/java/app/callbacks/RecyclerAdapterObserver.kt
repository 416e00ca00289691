package app.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.adapter.FrameAdapter
import java.util.Objects

/**
 * Change observer for FrameAdapter. Other notifications keep the default empty behaviour.
 */
internal class RecyclerAdapterObserver(
    private val adapter: FrameAdapter
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        // Only checks that the adapter is present.
        Objects.requireNonNull(adapter)
    }
}
