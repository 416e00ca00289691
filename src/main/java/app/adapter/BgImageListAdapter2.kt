/*
 * Fills the background-picker list for BGImageActivity from a list of BackgroundImage items.
 * Positions 0 to 3 each show a thumbnail sized to the activity's ratio, and every higher position
 * shows only the view-all button. Each holder sends image taps to activity.loadImageAndCrop and
 * button taps to the onViewAllClick callback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyStateBinding
import app.font.BackgroundImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.view.RoundishImageView

class BgImageListAdapter2(list: List<BackgroundImage>, private val activity: BGImageActivity,
                          private val onViewAllClick: () -> Unit) : BaseListAdapter<BackgroundImage, RecyclerView.ViewHolder>(list) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BgImageViewHolder(EmptyStateBinding
            .inflateItemPost(LayoutInflater.from(parent.context),parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as BgImageViewHolder) {
            with(items[position]) {
                // Any index above 3 becomes a view-all cell; for example, positions 4 and 5 both
                // show the button and load no image.
                if(position > 3){
                  (binding.secondaryButton as LinearLayout).visibility = View.VISIBLE
                }else {
                    // Cloning copies the item layout's current constraints, so only the card's
                    // dimension ratio changes when the set is applied back.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.textView as ConstraintLayout)
                    constraintSet.setDimensionRatio(
                        (binding.rootView as CardView).id, activity.ratio)
                    constraintSet.applyTo(binding.textView as ConstraintLayout)
                    Glide
                        .with(itemView.context)
                        .load(AppMainApplication.imageUrl + AppMainApplication.thBackground + medium)
                        .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                        .into(binding.titleView as RoundishImageView)
                    (binding.secondaryButton as LinearLayout).visibility = View.GONE

                }
            }
        }
    }

    inner class BgImageViewHolder(val binding: EmptyStateBinding) : RecyclerView.ViewHolder(binding.containerView as ConstraintLayout), View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.itemCourseImg -> {
                    // NO_POSITION means the item is gone or a layout is pending, so items cannot
                    // be indexed safely.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    // The crop screen receives the tempBackground path built from the image field,
                    // not the medium thumbnail shown in the list.
                    activity.loadImageAndCrop(AppMainApplication.imageUrl + AppMainApplication.tempBackground + items[bindingAdapterPosition].image)
                }
                R.id.lvViewAll -> {
                    onViewAllClick.invoke()
                }
            }

        }

        /**
         * Both views share this holder as their listener, and onClick reacts only to the ids
         * itemCourseImg and lvViewAll.
         */
        init {
            (binding.titleView as RoundishImageView).setOnClickListener(this)
            (binding.secondaryButton as LinearLayout).setOnClickListener(this)
        }
    }
}
