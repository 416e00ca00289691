/*
 * Shows each paged StickerListB as a row with its catName title and a horizontal strip of at most
 * five of its stickers, drawn by StickerListAdapter. Tapping a row's view-all button opens
 * StickerGridFragment through the activity, with that row's item as argument. The strip's own
 * callback clicks that same button, so both paths share one handler. Rows are diffed by plain
 * equality of items.
 */
package app.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.StickerGridFragment
import app.binding.CourseItemBinding
import app.font.StickerListB
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.StickerListActivity

class StickerListAdapter2(private val activity: StickerListActivity) :
    PagingDataAdapter<StickerListB, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = StickerDiffCallback()
    }

    /**
     * Uses equals for both identity and contents, so any changed field makes DiffUtil treat the
     * row as a removal plus an insertion, not an in-place update.
     */
    class StickerDiffCallback : DiffUtil.ItemCallback<StickerListB>() {
        override fun areItemsTheSame(
            oldItem: StickerListB,
            newItem: StickerListB,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: StickerListB,
            newItem: StickerListB,
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item, as PagingDataAdapter gives for a placeholder that has not loaded yet,
        // leaves the holder untouched.
        val curItem = getItem(position)
        if (curItem != null) {
            (holder as StickerViewHolder).apply {
                val context: Context = holder.itemView.context

                binding.featuredTitle.text = curItem.catName
                binding.classesRecycler.apply {
                    // A new layout manager and inner adapter are made on every bind, so a recycled
                    // row drops the strip of the row it showed before.
                    layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                    adapter = StickerListAdapter(curItem.stickerList.take(5), activity) {
                        // Forwards the callback to the view-all button of this row.
                        holder.binding.viewAllButton.performClick()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CourseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StickerViewHolder(binding)
    }

    inner class StickerViewHolder(
        val binding: CourseItemBinding,
    ) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.viewAllButton.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.homeViewAllNewestClassesBtn -> {
                    // The holder may be detached, or its position may be pending after a data
                    // change, and then no item can be read for it, so the click is ignored.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val fragment = StickerGridFragment()
                    val bundle = Bundle()
                    // Passes the row's item under the key "background", which needs StickerListB
                    // to be Parcelable.
                    bundle.putParcelable(
                        "background",
                        getItem(this.bindingAdapterPosition)
                    )
                    fragment.arguments = bundle
                    activity.openFragment(fragment, true)
                }
            }
        }
    }
}
