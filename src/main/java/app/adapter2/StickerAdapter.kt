/*
 * Pages sticker records (StickerListC) from the paging library into a list of image tiles and
 * reports taps to StickerListActivity. Each bind builds a URL from AppMainApplication's base path,
 * the sticker folder and the item's stImage. It then hands the URL to ProgressImageLoader, which
 * pairs the image view with a progress bar. DiffUtil uses equals for both identity and contents.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.MoreStickerItemBinding
import app.font.StickerListC
import app.poster.ProgressImageLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.StickerListActivity

class StickerAdapter(val activity: StickerListActivity) :
    PagingDataAdapter<StickerListC, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MoreStickerItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return StickerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stickerHolder = holder as StickerViewHolder
        // Loading runs only for rows classed as ADAPTER_ITEM by getItemViewType.
        if (getItemViewType(position) == ADAPTER_ITEM) {
            val item = getItem(position)
            // getItem returns null for a placeholder whose page has not loaded yet. The row stays
            // as it is until the adapter rebinds it with data.
            if (item != null) {
                // Parts are joined with no separator, so the base and folder strings must carry
                // their own slashes.
                val imageUrl = AppMainApplication.imageUrl + AppMainApplication.tempSticker + item.stImage
                val thumb = AppMainApplication.imageUrl + AppMainApplication.thSticker + item.stImage

                val loader = ProgressImageLoader(
                    stickerHolder.binding.image,
                    stickerHolder.binding.progressBar
                )
                // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, at the cost of the
                // alpha channel.
                loader.loadImage(imageUrl, RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the last item is the ad slot.
        return if (position == itemCount) AD_ITEM else ADAPTER_ITEM
    }

    inner class StickerViewHolder(val binding: MoreStickerItemBinding) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener {
        init {
            // The listener sits on rootGroup, and onClick acts only when the clicked view's id is
            // R.id.cost_main.
            binding.rootGroup.setOnClickListener(this)
        }
        override fun onClick(view: View?) {
            if (view?.id == R.id.cost_main) {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                // A placeholder yields null here, so tapping an unloaded row does nothing.
                val item = getItem(bindingAdapterPosition)
                if (item != null) {
                    activity.onStickerSelected(item)
                }
            }
        }
    }

    class StickerDiffCallback : DiffUtil.ItemCallback<StickerListC>() {
        override fun areItemsTheSame(oldItem: StickerListC, newItem: StickerListC): Boolean {
            // Because identity also uses equals, a sticker whose compared fields change is diffed
            // as removed and re-added rather than updated in place.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: StickerListC, newItem: StickerListC): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        private const val ADAPTER_ITEM = 0
        private const val AD_ITEM = 1
        val diffCallback: StickerDiffCallback = StickerDiffCallback()
    }
}
