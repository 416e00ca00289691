/*
 * A search screen that takes a query from a text field and, when the query is not empty, opens
 * SearchResultsFragment through the hosting ImageActivity with the query and an empty-state Triple
 * in its arguments. onViewCreated sets up the back toolbar, a RecyclerView of fixed suggestion
 * terms and a hidden bottom sheet, then wires the text watcher, the button and the Enter key to
 * this fragment. The watcher shows the sheet while the field has text and hides it when the field
 * is cleared. binding and sheetBehavior exist only between onCreateView and onDestroyView, so
 * every binding!! access throws outside that window.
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.ImageActivity
import app.binding.EmptyStateBinding
import app.font.NavItemHolder
import app.font.TermData
import app.adapter2.ImageResultAdapter

class ImageSearchFragment : Fragment(), View.OnClickListener {

    /**
     * Read only through ?. in the watcher, so a text event after onDestroyView does nothing.
     */
    private var sheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Public so ImageSearchKeyListener can read the text field.
     */
    var binding: EmptyStateBinding? = null

    /**
     * Shared by the button and the Enter key; v is ignored and the query always comes from the
     * text field.
     */
    override fun onClick(v: View?) {
        val query = (binding!!.titleView as TextInputEditText).text.toString()
        // An empty field opens nothing: "" returns here, while "art" goes on to the results
        // screen.
        if (query.isEmpty()) return else {
            val emptyState = app.font.Triple(R.drawable.no_result, R.string.result_no_found, R.string.try_more_for_search)
            val bundle = Bundle().apply {
                putString("key", query)
                putParcelable("emptyState", emptyState)
            }
            (activity as ImageActivity).showFragment(SearchResultsFragment().apply { arguments = bundle }, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before returning because onViewCreated casts its fields with !!.
        binding = EmptyStateBinding.inflateSearch(inflater, container)
        return binding?.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references lets the old views be collected while the fragment instance
        // itself lives on.
        sheetBehavior = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ImageActivity).updateToolbarWithResId(NavItemHolder().apply { primaryItem = NavItemHolder.NavItem.BACK }, R.string.search)

        // Fixed suggestion terms shown below the search field
        val termsList = arrayListOf<TermData>().apply {
            add(TermData("background"))
            add(TermData("abstract"))
            add(TermData("nature"))
            add(TermData("mountain"))
            add(TermData("gradient"))
            add(TermData("technology"))
            add(TermData("art"))
            add(TermData("beauty"))
            add(TermData("3d"))
        }

        (binding!!.secondaryButton as ProgressBar).visibility = View.GONE
        (binding!!.imageView as RecyclerView).adapter = ImageResultAdapter(termsList, activity as ImageActivity)

        // isHideable is set first, since BottomSheetBehavior takes STATE_HIDDEN only for a
        // hideable sheet.
        sheetBehavior = BottomSheetBehavior.from<View>(binding!!.containerView as FrameLayout).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        (binding!!.titleView as TextInputEditText).addTextChangedListener(searchWatcher)
        (binding!!.primaryButton as MaterialButton).setOnClickListener(this)
        (binding!!.titleView as TextInputEditText).setOnKeyListener(ImageSearchKeyListener(this))
    }

    /**
     * Built when the fragment is constructed, so it already exists when onViewCreated registers
     * it, even though it is declared further down.
     */
    private val searchWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Typing "a" into an empty field expands the sheet, and a second character changes
        // nothing. Clearing the field hides the sheet only if it is expanded, so a sheet the user
        // collapsed stays as it is.
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                if (it.isNotEmpty()) {
                    if (sheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                } else {
                    if (sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        }
    }
}
