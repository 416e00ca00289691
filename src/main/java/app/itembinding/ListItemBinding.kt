package app.itembinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.evlenor.postermaker.R

/** Binding of item_search_term: a search term chip; the root is also the row's container. */
class ListItemBinding(val root: FrameLayout, val card: CardView, val title: TextView) {
    val container: FrameLayout get() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ListItemBinding {
            val root = inflater.inflate(R.layout.item_search_term, parent, false) as FrameLayout
            return ListItemBinding(root, root.findViewById(R.id.itemClassInListContainer)!!, root.findViewById(R.id.catName)!!)
        }
    }
}
