/*
 * Shows paged background thumbnails for ImageActivity, each framed to the activity's cover size,
 * and passes a full-image URL to loadImageForCrop when one is tapped. PagingDataAdapter supplies
 * BackgroundImage items compared through diffCallback, and ImageHolder wraps the inflated item and
 * handles its click. Thumbnails load through Glide from imageUrl plus thBackground plus the item's
 * medium field. A tap instead builds imageUrl plus tempBackground plus the item's image field.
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
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.view.RoundishImageView

class ImageAdapter(val activity: ImageActivity) :
    PagingDataAdapter<BackgroundImage, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageHolder(
            AppDialogBinding.inflateMorePosterItem(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageHolder = holder as ImageHolder

        // RecyclerView only binds positions below itemCount, so this test passes for every bound
        // row.
        if (getItemViewType(position) == 0) {
            val background =
                getItem(position) as BackgroundImage?
            if (background != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(imageHolder.binding.image as ConstraintLayout)
                // The ratio string is the cover's width:height, so a width of 1080 and a height of
                // 1350 give "1080:1350" and each cell takes the cover's shape. Cloning first and
                // then applying changes only this one constraint on the recycled layout.
                constraintSet.setDimensionRatio(
                    imageHolder.binding.okButton.id,
                    "${activity.coverModel.width}:${activity.coverModel.height}"
                )
                constraintSet.applyTo(imageHolder.binding.image as ConstraintLayout)
                val url = AppMainApplication.imageUrl +
                    AppMainApplication.thBackground +
                    background.medium
                val request = Glide.with(imageHolder.binding.image.context)
                    .load(url)
                // DiskCacheStrategy.RESOURCE stores only the decoded image on disk, not the
                // downloaded data. The IntKey built from the version code signs the request, and
                // PREFER_RGB_565 uses two bytes per pixel instead of the four of ARGB_8888 where
                // it can.
                request
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .signature(
                                IntKey(
                                    AppUtils.getVersionCode()
                                )
                            )
                            .apply(
                                RequestOptions()
                                    .format(
                                        DecodeFormat.PREFER_RGB_565
                                    )
                            )
                    )
                    .into(imageHolder.binding.titleText as RoundishImageView)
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

    inner class ImageHolder(val binding: AppDialogBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            val imageView: RoundishImageView = itemView.findViewById(R.id.iv_image)
            val cardView: CardView = itemView.findViewById(R.id.cv_image)
            binding.image.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.cost_main -> {
                    // The position is read once, so the NO_POSITION check and getItem see the same
                    // value. A null placeholder item ends the click without calling the activity.
                    val position = bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    val background = getItem(position) as BackgroundImage? ?: return
                    val imageUrl = AppMainApplication.imageUrl +
                        AppMainApplication.tempBackground +
                        background.image
                    activity.loadImageForCrop(imageUrl)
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
                override fun areItemsTheSame(oldItem: BackgroundImage, newItem: BackgroundImage) =
                    oldItem == newItem

                override fun areContentsTheSame(oldItem: BackgroundImage, newItem: BackgroundImage) =
                    oldItem == newItem
            }
    }
}
