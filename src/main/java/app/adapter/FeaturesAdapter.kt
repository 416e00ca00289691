/*
 * Shows a list of Feature values as bare images: each row is the item_feature layout cast to an
 * ImageView, and binding only sets that view's image resource from the item. DiffUtil compares
 * just the image resource id, both for identity and for contents, so two features that share an
 * image are treated as the same item.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.font.Feature
import com.evlenor.postermaker.R

/** The premium screen's strip of feature pictures. */
class FeaturesAdapter : ListAdapter<Feature, FeaturesAdapter.FeatureViewHolder>(diffCallback) {

    /**
     * The cast throws if item_feature's root view is not an ImageView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeatureViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_feature, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.image.setImageResource(getItem(position).image)
    }

    class FeatureViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Feature>() {
            override fun areItemsTheSame(oldItem: Feature, newItem: Feature) = oldItem.image == newItem.image
            override fun areContentsTheSame(oldItem: Feature, newItem: Feature) = oldItem.image == newItem.image
        }
    }
}
