/*
 * Pages category rows, each with a title and a horizontal strip of at most five of that category's
 * backgrounds. Every strip adapter gets a BgClickAction bound to its row, so a tap inside the
 * strip can fire the row's view-all button. When that button's click reaches onClick with the
 * homeViewAllNewestClassesBtn id, the whole category is put into a Bundle under "background" and a
 * BackgroundListFragment carrying it replaces the activity's current fragment. Rows are diffed by
 * plain equality.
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
import app.background.BackgroundListFragment
import app.binding.CourseItemBinding
import app.font.ThumbBgCategory
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity

class BgImageListAdapter(val activity:BGImageActivity) : PagingDataAdapter<ThumbBgCategory, RecyclerView.ViewHolder>(diffCallback){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BgImageViewHolder(CourseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BgImageViewHolder).let { vh ->
            val category = getItem(position)

            // getItem returns null for a paging placeholder, and then nothing is bound, so a
            // recycled row keeps what it showed before.
            category?.let { category ->

                vh.binding.featuredTitle.text = category.catName
                // A fresh layout manager and inner adapter are created on every bind, so a
                // recycled row never keeps another category's strip.
                vh.binding.classesRecycler.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)

                // take(5) caps the strip: a category with 12 backgrounds shows its first 5, and
                // one with 3 shows all 3.
                vh.binding.classesRecycler.adapter = BgImageListAdapter2(
                    category.backgroundList.take(5),
                    activity, BgClickAction(vh)
                )
            }
        }
    }

    inner class BgImageViewHolder(val binding: CourseItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.viewAllButton.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.homeViewAllNewestClassesBtn -> {
                    // The row can lose its position while it is being removed or changed; a tap
                    // then does nothing.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val bundle = Bundle()
                    // The cast to a non-null ThumbBgCategory throws if the item at this position
                    // is a placeholder.
                    val category = getItem(bindingAdapterPosition) as ThumbBgCategory
                    bundle.putParcelable("background", category)
                    activity.replaceFragment(BackgroundListFragment().apply {
                        arguments = bundle
                    }, isReplace = true)
                }
            }
        }
    }


    companion object {
        /**
         * Both checks use equality, so any changed field makes DiffUtil treat the row as a new
         * item instead of the same item with new content.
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
