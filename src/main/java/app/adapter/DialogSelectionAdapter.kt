/*
 * Shows a list of possibly-null Config entries as dialog rows, each with a title and an optional
 * circular image. onCreateViewHolder inflates the row and builds an ItemSelectionBinding from the
 * image and title children, failing if either is absent. onBindViewHolder reads the entry at the
 * position from the base adapter's items and fills those views.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.font.Config
import app.selection.ItemSelectionBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.evlenor.postermaker.R
import de.hdodenhof.circleimageview.CircleImageView

class DialogSelectionAdapter(list: List<Config?>): BaseListAdapter<Config?, RecyclerView.ViewHolder>(list) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SelectionViewHolder
        // A null entry gives a null label, which toString turns into the text "null". Its count is
        // also null, so the image is hidden.
        val label = items[position]?.label
        val imageRes = items[position]?.count
        viewHolder.binding.title.text = label.toString()
        // count is used as a drawable resource id. Visibility is set on both branches because a
        // recycled holder keeps whatever the previous row left.
        imageRes?.let {
            viewHolder.binding.image.visibility = View.VISIBLE
            viewHolder.binding.image.setImageResource(it)
        } ?: run{
            viewHolder.binding.image.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_selection, parent, false)
        // missingId is moved forward before each lookup, so the exception names the first required
        // child that was not found. For example, if the title is missing it reports
        // itemSelectionTv.
        var missingId = R.id.itemSelectionImg
        val image = ViewBindings.findChildViewById<View>(view, R.id.itemSelectionImg) as CircleImageView?
        if (image != null) {
            missingId = R.id.itemSelectionTv
            val title = ViewBindings.findChildViewById<View>(view, R.id.itemSelectionTv) as MaterialTextView?
            if (title != null) {
                val layout = view as RelativeLayout
                // The trailing 5 is passed to ItemSelectionBinding as it stands.
                return SelectionViewHolder(ItemSelectionBinding(layout, image, title, 5))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class SelectionViewHolder(val binding: ItemSelectionBinding) : RecyclerView.ViewHolder(binding.root)
}
