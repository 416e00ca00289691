package app.callbacks

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.evlenor.postermaker.activity.ui.FontActivity

/**
 * Callback for font download; both outcomes close the loading dialog and return the font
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
     * Failure is handled exactly like completion: the dialog closes and path is still handed to
     * returnFont.
     */
    override fun onError(anError: ANError?) {
        try {
            val loadingDialog = activity.dialogHelper.dialog
            if (loadingDialog != null && loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
            activity.returnFont(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
