package app.adapter2

import android.view.View

/** Selects the font row at position: moves the highlight and tells the adapter's selectListener. */
class FontItemClick(private val adapter: FontListAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val previous = adapter.selectedIndex
        adapter.selectedIndex = position
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        val names = adapter.fontNames ?: return
        adapter.selectListener?.onItemSelected(names, position, names[position], adapter.activity)
    }
}
