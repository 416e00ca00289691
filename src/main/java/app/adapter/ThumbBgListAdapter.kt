/*
 * Pages category rows, each with a title and a horizontal strip of at most five of that category's
 * backgrounds. Every strip adapter gets a ThumbClickAction bound to its row, so a tap inside the
 * strip can fire the row's view-all button. When that button's click reaches onClick with the
 * homeViewAllNewestClassesBtn id, the whole category is put into a Bundle under "background". The
 * activity then shows a BackgroundPickerFragment carrying it and adds it to the back stack. Rows
 * are diffed by plain equality.
 */
package app.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.BackgroundPickerFragment
import app.binding.CourseItemBinding
import app.font.ThumbBgCategory
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.ImageActivity

class ThumbBgListAdapter(val activity: ImageActivity) : PagingDataAdapter<ThumbBgCategory, RecyclerView.ViewHolder>(
    diffCallback){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ThumbRowViewHolder(CourseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThumbRowViewHolder).let { vh ->
            val category = getItem(position)

            // A null placeholder item is skipped, so a recycled row keeps its earlier title and
            // strip until real data binds.
            category?.let { category ->
                vh.binding.featuredTitle.text = category.catName
                vh.binding.classesRecycler.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // toList() copies the backgrounds before take(5) keeps at most the first five.
                // With 8 backgrounds the strip shows 5.
                vh.binding.classesRecycler.adapter = ImageListAdapter(
                    category.backgroundList.toList().take(5),
                    activity,
                    ThumbClickAction(vh)
                )
            }
        }
    }

    inner class ThumbRowViewHolder(val binding: CourseItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.viewAllButton.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.homeViewAllNewestClassesBtn -> {
                    // A row without a current position ignores the tap.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val bundle = Bundle()
                    // The non-null cast throws if the item is still a paging placeholder.
                    val category = getItem(bindingAdapterPosition) as ThumbBgCategory
                    bundle.putParcelable("background", category)
                    // addToBackStack = true lets back navigation return to this list.
                    activity.showFragment(BackgroundPickerFragment().apply {
                        arguments = bundle
                    }, addToBackStack = true)
                }
            }
        }

    }

    companion object {
        /**
         * Equality serves as both identity and content check, so any field change makes DiffUtil
         * replace the row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ThumbBgCategory>() {
            override fun areItemsTheSame(oldItem: ThumbBgCategory, newItem: ThumbBgCategory): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ThumbBgCategory, newItem: ThumbBgCategory): Boolean {
                return oldItem == newItem
            }
        }
    }

}
