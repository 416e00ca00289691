/*
 * Shows a full-screen loading dialog with a tinted spinner and an optional message. showLoading
 * inflates the layout with the Activity's inflater and tints the indeterminate drawable with the
 * accent colour. It then sets the layout as the content of a new LoadingWindow, shows that window,
 * keeps it in dialog and returns it.
 */
package app.poster

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.binding.ProgressDialogBinding
import com.evlenor.postermaker.R

class LoadingDialog {
    lateinit var binding: ProgressDialogBinding
    var dialog: LoadingWindow? = null

    fun showLoading(context: Context, message: CharSequence?): Dialog? {
        // The context must be an Activity; any other Context makes this cast throw.
        val activity = context as Activity
        val layoutInflater = activity.layoutInflater
        binding = ProgressDialogBinding.inflate(layoutInflater, null)
        // A null message leaves the layout's own text in place.
        if (message != null) {
            binding.progressText.text = message
        }
        val indeterminateDrawable = binding.cpPbar.indeterminateDrawable
        val color = ResourcesCompat.getColor(activity.resources, R.color.colorAccent, null)
        // Tint the spinner with the accent color
        if (Build.VERSION.SDK_INT >= 29) {
            // BlendModeColorFilter needs API 29; older versions use the PorterDuff overload with
            // the same SRC_ATOP mode.
            indeterminateDrawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        val loadingWindow = LoadingWindow(context)
        dialog = loadingWindow
        loadingWindow.setContentView(binding.root)
        dialog?.show()
        return dialog
    }

    /**
     * Uses the ScreenDialog style, and its decor root view gets the semi colour as background when
     * it is constructed.
     */
    class LoadingWindow(context: Context) : Dialog(context, R.style.ScreenDialog) {

        init {
            window?.decorView?.rootView?.setBackgroundResource(R.color.semi)
        }
    }
}
