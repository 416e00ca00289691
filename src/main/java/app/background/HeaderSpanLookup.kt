/*
 * Grid span sizes: adapter view type 0 takes one span, every other view type takes two.
 */
package app.background

import androidx.recyclerview.widget.GridLayoutManager

class HeaderSpanLookup(private val fragment: BackgroundPickerFragment) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) =
        if (fragment.adapter!!.getItemViewType(position) == 0) 1 else 2
}
