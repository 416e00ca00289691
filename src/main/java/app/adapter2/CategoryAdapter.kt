/*
 * Lists TermData categories held in BaseListAdapter's items, showing each name and opening a
 * search-results screen for it when tapped. getItemViewType picks the holder kind, and
 * onCreateViewHolder builds a CategoryHolder for type 2 or a CategoryItemHolder otherwise. Both
 * holders send clicks to openCategory. openCategory packs the category name and an empty-state
 * triple into a Bundle for SearchResultsFragment2 and asks NewHomeActivity to show it.
 */
package app.adapter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.background.SearchResultsFragment2
import app.font.TermData
import app.font.Triple
import app.itembinding.ListItemBinding
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity

class CategoryAdapter(
    items: MutableList<TermData>,
    val activity: NewHomeActivity,
) : BaseListAdapter<TermData, RecyclerView.ViewHolder>(items) {

    val layoutManager: RecyclerView.LayoutManager? = null

    // 2 = list row, 1 = grid cell
    override fun getItemViewType(position: Int): Int {
        // A GridLayoutManager with one span gives 2, and one with, say, spanCount 3 gives 1. No
        // layout manager, or a manager of any other kind, gives 2.
        layoutManager?.let {
            if (it is GridLayoutManager) {
                return if (it.spanCount == 1) {
                    2
                } else {
                    1
                }
            }
        } ?: run {
            return 2
        }
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = if (viewType == 2) {
            ListItemBinding.inflate(LayoutInflater.from(parent.context), parent
            )
        } else {
            ListItemBinding.inflate(LayoutInflater.from(parent.context), parent
            )
        }
        // Type 2 gets a CategoryHolder that listens on its title, and any other type gets a
        // CategoryItemHolder that listens on its container.
        return if (viewType == 2) {
            CategoryHolder(binding)
        } else {
            CategoryItemHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val term = items[position]
        val context = holder.itemView.context

        // The is-checks select each holder's own binding property, and both holder kinds show only
        // the term name.
        if (holder is CategoryHolder) {
            holder.binding.title.text = term.name
        } else if (holder is CategoryItemHolder) {
            holder.binding.title.text = term.name
        }
    }

    inner class CategoryHolder(val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.title.setOnClickListener(this)
        }

        /**
         * Reacts only when the clicked view's id is catName. NO_POSITION means the holder is
         * detached or its item was just removed, so items is not indexed in that case.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.catName -> {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val term = items[bindingAdapterPosition]
                    openCategory(this@CategoryAdapter, term)
                }
            }
        }
    }

    inner class CategoryItemHolder(val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            // Stretches the container to the parent's full width so a grid cell fills its span,
            // and requestLayout makes the new width take effect.
            val layoutParams = binding.container.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.container.requestLayout()

            binding.container.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                // Follows the same flow as CategoryHolder but matches on the itemCourseContainer
                // id, since this holder listens on its container.
                R.id.itemCourseContainer -> {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val term = items[bindingAdapterPosition]
                    openCategory(this@CategoryAdapter, term)
                }
            }
        }
    }

    companion object {
        fun openCategory(adapter: CategoryAdapter, term: TermData) {
            // The Triple holds one drawable id and two string ids: no_result, result_no_found and
            // try_more_for_search.
            val emptyState = Triple(
                R.drawable.no_result,
                R.string.result_no_found,
                R.string.try_more_for_search
            )

            // The term name goes under "key" and the triple is stored as a Parcelable under
            // "emptyState". These are the argument names SearchResultsFragment2 receives.
            val bundle = Bundle().apply {
                putString("key", term.name)
                putParcelable("emptyState", emptyState)
            }
            val detailFragment = SearchResultsFragment2().apply {
                arguments = bundle
            }
            // The arguments are attached before showFragment is called, so they are already set
            // when the activity receives the fragment.
            adapter.activity.showFragment(detailFragment, true, true)

        }
    }
}
