/*
 * Shows paged background thumbnails in a RecyclerView and hands a full-image URL to
 * BGImageActivity when one is tapped. PagingDataAdapter supplies BackgroundImage items and
 * compares them through diffCallback. onCreateViewHolder inflates a BGImageHolder, and
 * onBindViewHolder shapes its frame to activity.ratio before loading the thumbnail with Glide.
 * Both URLs start with AppMainApplication.imageUrl: the thumbnail adds thBackground and the item's
 * medium field, while the tap adds tempBackground and its image field.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppDialogBinding
import app.font.BackgroundImage
import app.poster.IntKey
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.view.RoundishImageView

class BGImageAdapter(val activity: BGImageActivity) :
    PagingDataAdapter<BackgroundImage, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BGImageHolder(
            AppDialogBinding.inflateMorePosterItem(
                LayoutInflater.from(
                    parent.context
                ), parent
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageHolder = holder as BGImageHolder

        // RecyclerView only binds positions below itemCount, so getItemViewType returns 0 here and
        // the 0 branch does all the work.
        when (getItemViewType(position)) {
            0 -> {
                // getItem returns null for a placeholder whose page has not loaded yet, and such a
                // row is left unbound.
                val background =
                    getItem(position) as BackgroundImage?
                if (background != null) {
                    // The constraints are cloned from the item's own layout and reapplied with
                    // only the ratio changed, so a recycled holder takes the current
                    // activity.ratio on every bind.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(imageHolder.binding.image as ConstraintLayout)
                    constraintSet.setDimensionRatio(imageHolder.binding.okButton.id, activity.ratio)
                    constraintSet.applyTo(imageHolder.binding.image as ConstraintLayout)

                    // The URL is built by plain concatenation, so any separators must already be
                    // part of imageUrl and thBackground.
                    val url = AppMainApplication.imageUrl + AppMainApplication.thBackground +
                        background.medium

                    val request = Glide.with(imageHolder.binding.image.context).load(url)
                    // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded image
                    // on disk. The IntKey built from the app version code signs the request, and
                    // PREFER_RGB_565 decodes at two bytes per pixel instead of four where it can.
                    request
                        .apply(
                            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).signature(IntKey(AppUtils.getVersionCode()))
                                .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                        )
                        .into(imageHolder.binding.titleText as RoundishImageView)
                }
            }
        }
    }

    /**
     * Only a position equal to itemCount maps to 1, and every index from 0 to itemCount - 1 maps
     * to 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount) 1 else 0
    }

    inner class BGImageHolder(val binding: AppDialogBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            val imageView: RoundishImageView = itemView.findViewById(R.id.iv_image)
            val cardView: CardView = itemView.findViewById(R.id.cv_image)
            binding.image.setOnClickListener(this)
        }

        /**
         * Only a click on a view whose id is cost_main is handled. NO_POSITION means the holder
         * was removed or not yet laid out, so getItem is not called then.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.cost_main -> {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    // Unlike the thumbnail, the crop URL uses tempBackground and the item's image
                    // field.
                    val imageUrl = AppMainApplication.imageUrl + AppMainApplication.tempBackground +
                        (getItem(bindingAdapterPosition) as BackgroundImage?)?.image
                    activity.loadImageAndCrop(imageUrl)
                }
            }
        }
    }

    companion object {
        /**
         * Both checks use equals, so DiffUtil treats an item that is not equal to its old value as
         * removed and replaced, never as changed in place.
         */
        val diffCallback: DiffUtil.ItemCallback<BackgroundImage> =
            object : DiffUtil.ItemCallback<BackgroundImage>() {
                override fun areItemsTheSame(oldItem: BackgroundImage, newItem: BackgroundImage): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: BackgroundImage, newItem: BackgroundImage): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
