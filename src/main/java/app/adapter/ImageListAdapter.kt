/*
 * Fills ImageActivity's image list from BackgroundImage items using the same item layout as the
 * background picker. Positions 0 to 3 show a thumbnail shaped by the activity's coverModel width
 * and height. Every higher position shows a square thumbnail together with the view-all button.
 * Image taps send the tempBackground URL to activity.loadImageForCrop, and button taps call
 * onViewAllClick.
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
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.view.RoundishImageView

class ImageListAdapter(list: List<BackgroundImage>, private val activity: ImageActivity,
                       private val onViewAllClick: () -> Unit) : BaseListAdapter<BackgroundImage, RecyclerView.ViewHolder>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder(EmptyStateBinding
            .inflateItemPost(LayoutInflater.from(parent.context),parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ImageViewHolder) {
            with(items[position]) {
                // Unlike the other branch, cells past index 3 still load a picture, drawn square
                // under the view-all button.
                if(position > 3){
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.textView as ConstraintLayout)
                    // Here the ratio is fixed at "1:1" whatever the cover size is.
                    constraintSet.setDimensionRatio((binding.rootView as CardView).id, "1:1")
                    constraintSet.applyTo(binding.textView as ConstraintLayout)
                    // This request sets no RGB_565 format, so these thumbnails decode in Glide's
                    // default format.
                    Glide
                        .with(itemView.context)
                        .load(AppMainApplication.imageUrl + AppMainApplication.thBackground + medium)
                        .into(binding.titleView as RoundishImageView)
                    (binding.secondaryButton as LinearLayout).visibility = View.VISIBLE
                }else {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.textView as ConstraintLayout)
                    // Builds "width:height"; for example, 4 and 5 give "4:5".
                    constraintSet.setDimensionRatio(
                        (binding.rootView as CardView).id, "${activity.coverModel.width}:${activity.coverModel.height}")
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

    inner class ImageViewHolder(val binding: EmptyStateBinding) : RecyclerView.ViewHolder(binding.containerView as ConstraintLayout), View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.itemCourseImg -> {
                    // This guards against a tap that arrives after the item is removed or before
                    // layout finishes, when there is no position to read.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    // The crop screen gets the tempBackground URL for the image field, not the
                    // medium thumbnail path.
                    activity.loadImageForCrop(AppMainApplication.imageUrl + AppMainApplication.tempBackground + items[bindingAdapterPosition].image)
                }
                R.id.lvViewAll -> {
                    onViewAllClick.invoke()
                }
            }

        }

        /**
         * One listener serves both views, and onClick tells them apart by view id.
         */
        init {
            (binding.titleView as RoundishImageView).setOnClickListener(this)
            (binding.secondaryButton as LinearLayout).setOnClickListener(this)
        }
    }
}
