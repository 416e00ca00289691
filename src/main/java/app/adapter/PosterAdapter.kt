/*
 * Binds the horizontal poster strip inside a home category row. Positions 0 to 3 show a thumbnail
 * sized to the poster's own ratio, with a marker on paid posters; positions above 3 become a
 * square view-all cell. Tapping a thumbnail either calls onPosterClick for a locked paid poster or
 * asks NewHomeActivity to open the poster by id. Tapping the view-all cell calls onViewAllClick.
 * The poster list is held by BaseListAdapter as items.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyStateBinding
import app.font.Poster
import app.poster.PreferenceStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity

internal class PosterAdapter(
    items: List<Poster>,
    private val preferenceClass: PreferenceStore,
    private val onViewAllClick: () -> Unit,
    private val onPosterClick: (Poster) -> Unit
) :
    BaseListAdapter<Poster, RecyclerView.ViewHolder>(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PosterViewHolder(
            EmptyStateBinding.inflateItemPost(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PosterViewHolder
        val item = items[position]
        // The view-all cell loads no thumbnail, so any thumbnail and primaryButton marker left
        // from a recycled holder's last binding are cleared.
        if (position >3) {
            Glide.with(holder.itemView.context).clear(holder.binding.titleView as ImageView)
            holder.binding.primaryButton!!.visibility = View.INVISIBLE
            // The view-all cell is forced to a 1:1 ratio, replacing any poster ratio left from a
            // recycled binding.
            val set = ConstraintSet()
            set.clone(holder.binding.textView as ConstraintLayout)
            set.setDimensionRatio(holder.binding.rootView.id,"1:1")
            set.applyTo(holder.binding.textView as ConstraintLayout)
            holder.binding.secondaryButton!!.visibility = View.VISIBLE
        } else {
            // The thumbnail URL is baseUrl + thumbFolder + postThumb joined as they are, with no
            // separator added.
            val thumbUrl = AppMainApplication.baseUrl +
                AppMainApplication.thumbFolder +
                item.postThumb
            Glide.with(holder.itemView.context)
                .load(thumbUrl)
                .signature(ObjectKey(thumbUrl))
                .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.binding.titleView as ImageView)

            val set = ConstraintSet()
            set.clone(holder.binding.textView as ConstraintLayout)
            // item.ratio has to be a ratio string that ConstraintSet accepts, such as "3:4".
            set.setDimensionRatio(holder.binding.rootView.id,item.ratio)
            set.applyTo(holder.binding.textView as ConstraintLayout)
            // The marker is shown only when paid is exactly 1 and "isPurchase" is false; any other
            // paid value is treated as free.
            if (item.paid == 1) {
                if(preferenceClass.getBoolean("isPurchase")) {
                    holder.binding.primaryButton!!.visibility = View.INVISIBLE
                } else
                    holder.binding.primaryButton!!.visibility = View.VISIBLE
            } else {
                holder.binding.primaryButton!!.visibility = View.INVISIBLE
            }
            // The view-all control is hidden again, since this holder may have been used for the
            // view-all cell before.
            holder.binding.secondaryButton!!.visibility = View.INVISIBLE
        }
    }

    inner class PosterViewHolder(
        val binding: EmptyStateBinding
    ) : RecyclerView.ViewHolder(binding.containerView!!), View.OnClickListener {

        init {
            // Both views share this listener, and onClick tells them apart by id.
            binding.titleView!!.setOnClickListener(this)
            binding.secondaryButton!!.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.itemCourseImg -> {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    // Purchase is checked again at click time, so a purchase made after binding
                    // opens the poster instead of calling onPosterClick.
                    if(binding.primaryButton!!.visibility == View.VISIBLE && !preferenceClass.getBoolean("isPurchase")) {
                        val poster = items[bindingAdapterPosition]
                        onPosterClick(poster)
                    } else if(view?.context is NewHomeActivity){
                        val newHomeActivity = view?.context as NewHomeActivity
                        newHomeActivity.openPoster(items[bindingAdapterPosition].id)
                    }
                }
                R.id.lvViewAll -> {
                    // This runs the callback HomeAdapter passed in, which clicks the category's
                    // view-all button.
                    onViewAllClick()
                }
            }
        }
    }
}
