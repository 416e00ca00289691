/*
 * Search screen with a text field, a bottom sheet of nine fixed suggestion terms and a search
 * button. The sheet starts hidden and is driven by the text watcher: typing opens it and clearing
 * the field hides it again. A search, fired by the button or by Enter through SearchKeyListener,
 * reads the field and replaces this screen with SearchResultsFragment3. The results fragment gets
 * the query and an empty-state triple in its arguments. The binding and sheet behavior exist only
 * between onViewCreated and onDestroyView.
 */
package app.background

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BgImageResultAdapter
import app.binding.EmptyStateBinding
import app.font.NavItemHolder
import app.font.TermData
import app.font.Triple
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity

class SearchFragment : Fragment(), View.OnClickListener {

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Public so SearchKeyListener can reach the text field; null after onDestroyView.
     */
    var binding: EmptyStateBinding? = null

    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Non-empty text requests STATE_EXPANDED unless sheet.state already equals it. Empty text requests
        // STATE_HIDDEN only when sheet.state is STATE_EXPANDED. A null Editable does nothing.
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                bottomSheetBehavior?.let { sheet -> if (it.isNotEmpty()) {
                    if (sheet.state != BottomSheetBehavior.STATE_EXPANDED) { sheet.state = BottomSheetBehavior.STATE_EXPANDED }
                } else if (sheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                    sheet.state = BottomSheetBehavior.STATE_HIDDEN
                } }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = EmptyStateBinding.inflateSearch(inflater, container)
        return binding!!.rootView as CoordinatorLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetBehavior = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navItemHolder = NavItemHolder()
        navItemHolder.primaryItem = NavItemHolder.NavItem.BACK
        (activity as BGImageActivity).updateToolbarById(navItemHolder, R.string.search)

        // Fixed suggestion terms handed to BgImageResultAdapter; their order here is the order
        // they are passed in.
        val tags = ArrayList<TermData>()
        tags.add(TermData("background"))
        tags.add(TermData("abstract"))
        tags.add(TermData("nature"))
        tags.add(TermData("mountain"))
        tags.add(TermData("gradient"))
        tags.add(TermData("technology"))
        tags.add(TermData("art"))
        tags.add(TermData("beauty"))
        tags.add(TermData("3d"))

        (binding!!.secondaryButton as ProgressBar).visibility = View.GONE

        (binding!!.imageView as RecyclerView).adapter = BgImageResultAdapter(tags, activity as BGImageActivity)

        // Hideable must be true before STATE_HIDDEN is set, otherwise the behavior cannot enter
        // the hidden state.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding!!.containerView as FrameLayout).also {
            it.isHideable = true
            it.state = BottomSheetBehavior.STATE_HIDDEN
        }

        (binding!!.titleView as TextInputEditText).addTextChangedListener(searchWatcher)
        (binding!!.primaryButton as MaterialButton).setOnClickListener(this)

        (binding!!.titleView as TextInputEditText).setOnKeyListener(SearchKeyListener(this))

    }

    /**
     * Ignores which view was clicked and always reads the text field, which is what lets
     * SearchKeyListener reuse it.
     */
    override fun onClick(v: View?) {
        val text = (binding!!.titleView as TextInputEditText).text.toString()
        // A blank query does nothing, so no results screen opens on an empty field.
        if (text.isEmpty()) return

        // Image, title and message shown by the results screen when it finds nothing, passed under
        // "emptyState" next to the query under "key".
        val emptyState = Triple(R.drawable.no_result, R.string.result_no_found, R.string.try_more_for_search)
        val bundle: Bundle = Bundle()
        bundle.putString("key", text)
        bundle.putParcelable("emptyState", emptyState)

        val fragment = SearchResultsFragment3()
        fragment.arguments = bundle

        (activity as BGImageActivity).replaceFragment(fragment, true)
    }

}
