package app.callbacks

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.evlenor.postermaker.activity.ui.FontActivity

/**
 * Callback for font download; both outcomes close the loading dialog, only a finished one returns the font
 */
class FontLoadCallback(
    private val activity: FontActivity,
    private val path: String
) : DownloadListener {

    override fun onDownloadComplete() {
        try {
            val loadingDialog = activity.dialogHelper.dialog
            // Any exception here, including from dismiss, is printed and skips returnFont.
            if (loadingDialog != null && loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
            activity.returnFont(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failed download only closes the dialog: the picker stays open, with no font returned.
     */
    override fun onError(anError: ANError?) {
        try {
            val loadingDialog = activity.dialogHelper.dialog
            if (loadingDialog != null && loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
