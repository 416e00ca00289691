/*
 * Routes a view click to one of six actions chosen by actionId. Each action casts target to the
 * one type it expects: finishing a photo screen after its transition, starting a download on the
 * edit screen, going back from the font screen, returning a picked color, dismissing a bottom
 * sheet, or going back from an image screen through a search fragment.
 */
package app.photopicker

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.unsplash.pickerandroid.photopicker.presentation.PhotoShowActivity
import com.evlenor.postermaker.activity.ui.EditActivity
import com.evlenor.postermaker.activity.ui.FontActivity
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.activity.ui.PickColorImageActivity

import app.background.SearchResultsFragment

@SuppressLint("UseRequireInsteadOfGet")
class ActivityClickHandler(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any actionId outside 0 to 4 falls to the else branch, so target must then be a
        // SearchResultsFragment. A target of the wrong type throws ClassCastException when the
        // view is clicked.
        when (actionId) {
            0 -> {
                val photoShowActivity = target as PhotoShowActivity
                photoShowActivity.supportFinishAfterTransition()
            }

            1 -> {
                // The menu is hidden, the progress and loading views are shown, and the download
                // layout is disabled, all before initializeDownloading runs.
                val activity: EditActivity = target as EditActivity
                (activity.binding!!.menuLayout as LinearLayout).setVisibility(View.GONE)
                (activity.binding!!.progressBar as ProgressBar).setVisibility(View.VISIBLE)
                activity.binding!!.loadingView.setVisibility(View.VISIBLE)
                (activity.binding!!.downloadLayout as LinearLayout).setEnabled(false)
                activity.initializeDownloading()
            }

            2 -> {
                (target as FontActivity).onBackPressed()
            }

            3 -> {
                val activity: PickColorImageActivity = target as PickColorImageActivity
                val intent = Intent()
                // The result holds the selected color under "color" and pickType under "type". The
                // code -1 is Activity.RESULT_OK.
                intent.putExtra("color", activity.selectedColor)
                intent.putExtra("type", activity.pickType)
                activity.setResult(-1, intent)
                activity.finish()
            }

            4 -> {
                (target as BottomSheetDialog).dismiss()
            }

            else -> {
                // A detached fragment has a null activity, and the cast then throws.
                val fragment = target as SearchResultsFragment
                (fragment.activity as ImageActivity).onBackPressed()
            }
        }
    }
}
