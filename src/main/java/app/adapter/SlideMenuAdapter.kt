/*
 * Shows PageQuery items as side-menu rows, each with an icon and a title. onCreateViewHolder
 * builds a SlideMenuBinding from three children, looked up in the order count, image and title. It
 * throws with the name of the first one missing. onBindViewHolder sets only the image and the
 * title.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.font.PageQuery
import app.slidemenu.SlideMenuBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.evlenor.postermaker.R

class SlideMenuAdapter(list: List<PageQuery>) :
    BaseListAdapter<PageQuery, RecyclerView.ViewHolder>(list) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SlideMenuViewHolder
        val item = items[position]

        // page is used as a drawable resource id.
        viewHolder.binding.image.setImageResource(item.page)
        viewHolder.binding.title.text = item.query
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slide_menu, parent, false)
        // missingId is moved forward before each lookup. For example, if the image is absent, the
        // exception reports slideMenuItemImg.
        var missingId = R.id.slideMenuItemCountTv
        // The count view must exist, but onBindViewHolder never sets it, so it shows whatever the
        // layout defines.
        val count = ViewBindings.findChildViewById<View>(view, R.id.slideMenuItemCountTv) as MaterialTextView?
        if (count != null) {
            missingId = R.id.slideMenuItemImg
            val image = ViewBindings.findChildViewById<View>(view, R.id.slideMenuItemImg) as AppCompatImageView?
            if (image != null) {
                missingId = R.id.slideMenuItemTitleTv
                val title = ViewBindings.findChildViewById<View>(view, R.id.slideMenuItemTitleTv) as MaterialTextView?
                if (title != null) {
                    val layout = view as LinearLayout
                    // The 4 is passed to SlideMenuBinding as it stands.
                    return SlideMenuViewHolder(SlideMenuBinding(layout, count, image, title, 4))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class SlideMenuViewHolder(val binding: SlideMenuBinding) : RecyclerView.ViewHolder(binding.root)
}
