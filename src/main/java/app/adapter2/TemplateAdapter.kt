/*
 * Pages Poster records into template cards that show a thumbnail and a paid badge, and routes taps
 * to purchase or to the poster. Each bind shapes the card from the poster's ratio, then loads the
 * thumbnail through ProgressImageLoader with high priority, RGB_565 decoding and
 * PosterTransformation. It then sets the badge (cancelButton) from the paid flag and
 * PreferenceStore's "isPurchase". Clicks read that badge's visibility plus the same preference,
 * and act only when the host is NewHomeActivity.
 */
package app.adapter2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppDialogBinding
import app.font.Poster
import app.poster.PosterTransformation
import app.poster.PreferenceStore
import app.poster.ProgressImageLoader
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity

class TemplateAdapter(val activity: Activity, val preferenceClass: PreferenceStore) :
    PagingDataAdapter<Poster, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AppDialogBinding.inflateMorePosterItem(LayoutInflater.from(parent.context), parent)
        return TemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ADAPTER_ITEM) {
            val posterHolder = holder as TemplateViewHolder
            val item = getItem(position)

            if (item != null) {
                // The ratio is applied on every bind because a recycled holder still has the
                // previous poster's shape; a ratio "2:3" becomes "W,2:3", width derived from
                // height.
                val set = ConstraintSet()
                set.clone(posterHolder.binding.image as ConstraintLayout)
                set.setDimensionRatio(posterHolder.binding.okButton.id, "W," + item.ratio)
                set.applyTo(posterHolder.binding.image as ConstraintLayout)

                // HIGH priority asks Glide to start these thumbnail loads ahead of normal-priority
                // requests.
                val options = RequestOptions().priority(Priority.HIGH)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                    .transform(PosterTransformation())

                // No separator is added, so imageUrl and tempThumb must end in a slash for
                // postThumb to land in the right folder.
                val thumbUrl = AppMainApplication.imageUrl + AppMainApplication.tempThumb + item.postThumb

                val loader = ProgressImageLoader(
                    posterHolder.binding.titleText as ImageView,
                    posterHolder.binding.descriptionText as ProgressBar
                )
                loader.loadImage(thumbUrl, options)

                // Paid posters carry a badge until the user has purchased.
                if (item.paid == 1 && !preferenceClass.getBoolean("isPurchase")) {
                    // Both branches set visibility, since a recycled holder may still show the
                    // badge from a paid poster.
                    posterHolder.binding.cancelButton.visibility = View.VISIBLE
                } else {
                    posterHolder.binding.cancelButton.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the last item is the ad slot.
        return if (position == itemCount) AD_ITEM else ADAPTER_ITEM
    }

    inner class TemplateViewHolder(val binding: AppDialogBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.image.setOnClickListener(this)
        }
        override fun onClick(view: View?) {
            if (view?.id == R.id.cost_main) {
                // The smart cast to NewHomeActivity is what makes openPurchase and openPoster
                // reachable; under any other host activity taps do nothing.
                if (activity is NewHomeActivity) {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    // The preference is read again at tap time. If a purchase happens after the
                    // bind, the poster opens even though the badge is still visible.
                    if (binding.cancelButton.visibility == View.VISIBLE && !preferenceClass.getBoolean("isPurchase")) {
                        // Nothing is launched from an activity that is already finishing.
                        if (activity.isFinishing) return
                        val poster = getItem(bindingAdapterPosition)
                        activity.openPurchase()
                    } else {
                        if (activity.isFinishing) return
                        val poster = getItem(bindingAdapterPosition)
                        // A placeholder row gives null, and then the tap is ignored.
                        if (poster != null) {
                            activity.openPoster(poster.id)
                        }
                    }
                }
            }
        }
    }

    class TemplateDiffCallback : DiffUtil.ItemCallback<Poster>() {
        /**
         * Identity uses equals as well, so any change to a compared field makes DiffUtil remove
         * and re-insert the card instead of rebinding it.
         */
        override fun areItemsTheSame(oldItem: Poster, newItem: Poster): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Poster, newItem: Poster): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        private const val ADAPTER_ITEM = 0
        private const val AD_ITEM = 1
        val diffCallback: TemplateDiffCallback = TemplateDiffCallback()
    }
}
