/*
 * Maps actionId to a back or close action. It goes back from or finishes the picker and edit
 * screens, slides the CreateLogoActivity side panel away, dismisses a bottom sheet, and goes back
 * from the privacy, terms and search screens through the activity that hosts them. Each branch
 * casts target to the type it expects, so a mismatched target throws when the view is clicked.
 */
package app.photopicker

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateInterpolator

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.EditActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity

import app.background.LayerListFragment
import app.background.PrivacyPolicyFragment
import app.background.SearchResultsFragment2
import app.background.TermsOfUseFragment

@SuppressLint("UseRequireInsteadOfGet",  "NotifyDataSetChanged")
class NavigationClickHandler(val target: Any, val actionId: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> (target as UnsplashPickerActivity).onBackPressed()
            1 -> (target as EditActivity).finish()
            2 -> {
                // This case does nothing unless the side panel is visible.
                val activity:CreateLogoActivity = (target as LayerListFragment).activity as CreateLogoActivity
                if (activity.binding.sidePanel.visibility == View.VISIBLE) {
                    val panel = activity.binding.sidePanel
                    // The panel is translated by minus its left position over 200 ms with an
                    // accelerating curve.
                    panel.animate().translationX(-panel.left.toFloat()).setDuration(200L)
                        .setInterpolator(AccelerateInterpolator()).start()
                    // HidePanelTask is posted with the same 200 ms delay as the animation, so it
                    // runs as the slide ends.
                    CreateLogoActivity.DelayHandler().postDelayed(activity.HidePanelTask(), 200L)
                }
            }

            3 -> (target as BottomSheetDialog).dismiss()
            4 -> {
                val fragment = target as PrivacyPolicyFragment
                // Only NewHomeActivity and CreateLogoActivity hosts are handled. A fragment in any
                // other context, or a detached fragment with a null context, does nothing.
                when {
                    fragment.context is NewHomeActivity -> {
                        val activity: NewHomeActivity = fragment.context as NewHomeActivity
                        activity.onBackPressed()
                    }
                    fragment.context is CreateLogoActivity -> {
                        val activity: CreateLogoActivity = fragment.context as CreateLogoActivity
                        activity.onBackPressed()
                    }
                }
            }
            5 -> {
                // The search fragment must sit in NewHomeActivity; a null or different activity
                // throws on the cast.
                val activity = (target as SearchResultsFragment2).activity as NewHomeActivity
                activity.onBackPressed()
            }
            else -> {
                // Every actionId above 5 lands here and works like case 4, for the terms fragment.
                val fragment = target as TermsOfUseFragment
                when {
                    fragment.context is NewHomeActivity -> {val activity: NewHomeActivity = fragment.context as NewHomeActivity
                        activity.onBackPressed()}
                    fragment.context is CreateLogoActivity -> {
                        val activity: CreateLogoActivity = fragment.context as CreateLogoActivity
                        activity.onBackPressed()
                    }
                }
            }
        }
    }
}
