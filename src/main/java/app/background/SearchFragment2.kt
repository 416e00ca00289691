/*
 * A search screen hosted by NewHomeActivity that opens SearchResultsFragment2 with the typed query
 * and an empty-state Triple. It keeps its parent on the back stack. The suggestion terms come from
 * the activity-shared TemplateViewModel, looked up by the stored "app_name" preference, or by the
 * package name when that preference is missing. They are observed for as long as the view lives.
 * The bottom-sheet watcher, the button and the Enter-key listener behave as they do in the image
 * search screen. binding must be set before any of them fire, because they read it with !!.
 */
package app.background

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import app.binding.EmptyStateBinding
import app.font.NavItemHolder
import app.font.Triple
import app.poster.PreferenceStore
import app.viewmodel.TemplateViewModel
import app.callbacks.SwitchObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchFragment2 : Fragment(), View.OnClickListener {

    private var sheetBehavior: BottomSheetBehavior<View>? = null
    var binding: EmptyStateBinding? = null

    /**
     * Reached from the button and from SearchKeyListener2; the query is always read from the
     * field, not from v.
     */
    override fun onClick(v: View?) {
        val query = (binding!!.titleView as TextInputEditText).text.toString()
        if (query.isEmpty()) return else {
            val emptyState = app.font.Triple(R.drawable.no_result, R.string.result_no_found, R.string.try_more_for_search)
            val bundle = Bundle().apply {
                putString("key", query)
                putParcelable("emptyState", emptyState)
            }
            (activity as NewHomeActivity).showFragment(SearchResultsFragment2().apply { arguments = bundle }, true, keepingParent = true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must be set before onViewCreated, which casts its fields with !!.
        binding = EmptyStateBinding.inflateSearch(inflater, container)
        return binding?.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together so no reference to the destroyed view remains.
        sheetBehavior = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as NewHomeActivity).setToolbar(NavItemHolder().apply { primaryItem = NavItemHolder.NavItem.BACK }, R.string.search)

        // Fall back to the installed package name when no app name is stored
        val packageName = preferenceStore.preferences.getString("app_name", null) ?: (activity as NewHomeActivity).packageName

        // Observing with viewLifecycleOwner removes the observer at onDestroyView, so a view
        // created again does not stack a second observer.
        viewModel.getSearchTerms(packageName).observe(this.viewLifecycleOwner, SwitchObserver(this, 4))

        // The sheet starts hidden and opens only once text is typed.
        sheetBehavior = BottomSheetBehavior.from<View>(binding!!.containerView as FrameLayout).apply {

            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN

        }

        (binding!!.titleView as TextInputEditText).addTextChangedListener(searchWatcher)
        (binding!!.primaryButton as MaterialButton).setOnClickListener(this)
        (binding!!.titleView as TextInputEditText).setOnKeyListener(SearchKeyListener2(this))
    }

    /**
     * Scoped to the activity, so other fragments of NewHomeActivity get the same TemplateViewModel
     * instance. It is resolved lazily on first use in onViewCreated.
     */
    private val viewModel: TemplateViewModel by sharedViewModel()
    /**
     * Koin resolves this lazily on first access.
     */
    private val preferenceStore: PreferenceStore by inject()

    companion object {
        const val NO_STATE = 0
    }

    private val searchWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // The state is checked before it is set, so extra keystrokes cause no repeated sheet
        // transitions, and a sheet that is not expanded is left alone when the field is cleared.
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
