/*
 * A paged home list of categories. Each category row gets a title and a horizontal PosterAdapter
 * that shows at most five of its posters. Items whose type is 1 get an ad frame row instead. The
 * row's view-all button opens PosterListFragment with the category in its arguments, and poster
 * clicks are passed on to onPosterClick.
 */
package app.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.background.PosterListFragment
import app.binding.CourseItemBinding
import app.font.Categories
import app.font.Poster
import app.poster.PreferenceStore
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import nativead.NativeAdRecyclerviewBinding

internal class HomeAdapter(private val activity: NewHomeActivity, private val preferenceClass: PreferenceStore, private val onPosterClick: (
    Poster
) -> Unit) : PagingDataAdapter<Categories, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Categories> = object :
            DiffUtil.ItemCallback<Categories>() {
            // Both checks use equals, so any change to a category makes DiffUtil treat it as a
            // different item, removing and inserting it rather than updating it.
            override fun areItemsTheSame(oldItem: Categories, newItem: Categories): Boolean {
                return oldItem == newItem
            }
            override fun areContentsTheSame(oldItem: Categories, newItem: Categories): Boolean {
                return oldItem == newItem
            }
        }

        private const val VIEW_COURSE = 0
        private const val VIEW_INFEED = 1
        private const val VIEW_MENU = 2
        /**
         * VIEW_POSTER is compared against the data's type field, while VIEW_INFEED is the view
         * type; both are 1.
         */
        private const val VIEW_POSTER = 1
        private const val NUM_POSTERS = 5
    }
    override fun getItemViewType(position: Int): Int {
        // Reading the snapshot instead of calling getItem means looking up the type does not
        // signal Paging to load more pages.
        if (snapshot().items[position].type == VIEW_POSTER) {
            return VIEW_INFEED
        }
        return VIEW_COURSE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_INFEED -> {
                val binding = NativeAdRecyclerviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FrameViewHolder(binding)
            }
            VIEW_MENU -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.menu_cat_image, parent, false)
                val layout = view as RelativeLayout
                val topMenuRv: RecyclerView? = ViewBindings.findChildViewById(view, R.id.topMenuRv)
                if (topMenuRv == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.topMenuRv)
                    )
                }
                MenuViewHolder(ChildViewBinding(layout, layout, topMenuRv, 6))
            }
            else -> {
                val binding = CourseItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                CategoryViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is the number of loaded snapshot items, so placeholders are not counted.
        return snapshot().items.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_INFEED -> {
                // The ad row binds no data here.
                val holder = holder as FrameViewHolder
                holder.itemView.context
            }
            VIEW_COURSE -> {
                // getItem can return null for a position not loaded yet, and then the row is left
                // as it was.
                val category = getItem(position)
                category?.let {
                    val holder = holder as CategoryViewHolder
                    val context = holder.itemView.context
                    holder.binding.featuredTitle.text = it.catName

                    // A new layout manager and a new PosterAdapter are created on every bind, so a
                    // recycled row never shows the previous category's posters.
                    holder.binding.classesRecycler.apply {
                        layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false )
                        setHasFixedSize(true)
                        setNestedScrollingEnabled(false)
                        adapter = PosterAdapter(
                            it.poster.toList().take(NUM_POSTERS),
                            preferenceClass,
                            onViewAllClick = { holder.binding.viewAllButton.performClick() },
                            onPosterClick = { onPosterClick(it) }
                        )
                    }
                }
            }
        }
    }
    inner class FrameViewHolder(val binding: NativeAdRecyclerviewBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    inner class MenuViewHolder(binding: ChildViewBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    inner class CategoryViewHolder(
        val binding: CourseItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // The listener is set once for each holder, not on each bind.
            binding.viewAllButton.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.homeViewAllNewestClassesBtn -> {
                    // NO_POSITION occurs while the holder is being removed or a layout update is
                    // pending.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val bundle = Bundle()
                    // getItem returns null for a position that is not loaded, and then this cast
                    // throws.
                    bundle.putParcelable("poster", getItem(bindingAdapterPosition) as Categories)

                    val nextFragment = PosterListFragment()
                    nextFragment.arguments = bundle
                    activity.showFragment(nextFragment,true, true)
                }
            }
        }
    }
}
