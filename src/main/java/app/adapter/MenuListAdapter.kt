/*
 * Shows menu entries as text rows, with one row highlighted by a different background. Each holder
 * registers itself as the click listener of its text view. A tap records the row as selected,
 * hands the item to onItemClick, and rebinds the old and new rows so that only the new one keeps
 * the highlight.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.font.MenuItemData
import com.google.android.material.textview.MaterialTextView
import com.evlenor.postermaker.R

class MenuListAdapter(items: List<MenuItemData>, val onItemClick: (MenuItemData) -> Unit): BaseListAdapter<MenuItemData, RecyclerView.ViewHolder>(items){

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * tap, and it is not adjusted when items change.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MenuViewHolder
        val menuItem = items[position]

        if (selectedPosition == position) {
            (viewHolder.binding.mainView as MaterialTextView).setBackgroundResource(R.drawable.round_view_gray_corner5)
        } else {
            (viewHolder.binding.mainView as MaterialTextView).setBackgroundResource(R.drawable.round_view_gray_corner4)
        }
        (viewHolder.binding.mainView as MaterialTextView).text = menuItem.name?.replace("Maker", "")?.replace("maker", "")

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.menu_list_item, parent, false)
        val layout = view as LinearLayout
        val nameText = ViewBindings.findChildViewById<View>(view, R.id.itemCourseRatingTv) as MaterialTextView?
        if (nameText == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itemCourseRatingTv)
            )
        }
        return MenuViewHolder(ItemRowBinding(layout, layout, nameText))
    }

    inner class MenuViewHolder(val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout), View.OnClickListener {

        init {
            (binding.mainView as MaterialTextView).setOnClickListener(this)
        }

       override fun onClick(view: View?) {
            when(view?.id) {
                R.id.itemCourseRatingTv -> {
                    // NO_POSITION means the row has no adapter position at the moment, so the tap
                    // is ignored.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val previousPosition = selectedPosition
                    selectedPosition = bindingAdapterPosition
                    // The callback runs before the rows are refreshed. If the same row is tapped
                    // again, both notify calls hit that one row.
                    onItemClick.invoke(items[bindingAdapterPosition])
                    notifyItemChanged(previousPosition)
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }
    }
}
