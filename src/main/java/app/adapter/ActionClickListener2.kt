/*
 * A click listener whose action is picked by an integer case, casting its two generic values to
 * the types that case expects. Case 0 handles a font row: if the font file already sits in the
 * app's external "font" folder it is handed straight back to the font screen; otherwise a loading
 * dialog is shown and the file is downloaded into that folder, with FontLoadCallback handling the
 * result. Case 1 dismisses a dialog and closes the splash activity's task. Case 2 and every other
 * value forward the click to the banner or native ad handlers.
 */
package app.adapter

import android.view.View
import app.callbacks.FontLoadCallback
import app.font.AppInfo2
import app.font.Font
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.activity.ui.FontActivity
import com.evlenor.postermaker.activity.ui.SplashActivity
import com.evlenor.postermaker.admanage.AdsBanner
import com.evlenor.postermaker.admanage.AdsNative
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import java.io.File

/**
 * T and U have no bounds, so callers must pass the pair that matches switchCase; FontAdapter, for
 * example, passes (FontViewHolder, Font, 0).
 */
class ActionClickListener2<T,U>(
    private val viewHolder: T,private val `object`: U,private val switchCase : Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (switchCase) {
            0 -> {
                viewHolder as FontAdapter.FontViewHolder
                `object` as Font

                // This cast requires the row to have been inflated with a FontActivity context.
                val fontActivity = viewHolder.view.context as FontActivity
                val path =
                    viewHolder.view.context.getExternalFilesDir(null)
                        .toString() + File.separator + "font"


                val dir = File(path)
                dir.mkdirs()
                // The file name is the font's own name, so this existence check matches the one
                // FontAdapter uses to choose between the preview and the download icon.
                val fontFile = File(dir, `object`.name)
                if (fontFile.exists()) {
                    fontActivity.returnFont(`object`.name!!)
                } else {
                    val url = AppMainApplication.imageUrl + "font/" + `object`.name
                    fontActivity.dialogHelper.showLoading(fontActivity,"Please Wait...")
                    // The dialog is made non-cancelable right after it is shown, so the user
                    // cannot back out while the download runs.
                    fontActivity.dialogHelper.dialog?.setCancelable(false)
                    // The text after the last '/' is taken, so a url ending "font/Lobster.ttf"
                    // gives "Lobster.ttf", which is the font's name.
                    val fileName = url.substring(url.lastIndexOf('/') + 1)

                    val destinationPath =
                        fontActivity.applicationContext.getExternalFilesDir(null)
                            .toString() + File.separator + "font"


                    val destinationDir = File(destinationPath)
                    destinationDir.mkdirs()
                    val destinationPathString = destinationDir.path

                    // Create a download request
                    val request = AndroidNetworking.download(url, destinationPathString, fileName)

                    // The tag lets AndroidNetworking refer to or cancel this request by name.
                    request.setTag("downloadTest")

                    request.setPriority(Priority.HIGH)

                    val downloadManager = request.build()

                    // The progress listener does nothing, so no progress is reported while the
                    // file downloads.
                    downloadManager.setDownloadProgressListener { _, _ -> }

                    downloadManager.startDownload(FontLoadCallback(fontActivity,fileName))
                }
            }
            1 -> {
                viewHolder as androidx.appcompat.app.AlertDialog
                `object` as SplashActivity

                viewHolder.dismiss()
                // finishAffinity closes this activity and the ones below it in the same task.
                `object`.finishAffinity()
                `object`.finish()
            }
            2 -> {
                viewHolder as AdsBanner
                `object` as AppInfo2
                AdsBanner.onInstallClick(viewHolder, `object`, view)
            }
            else -> {
                viewHolder as AdsNative
                `object` as AppInfo2
                AdsNative.onCustomAdClick(viewHolder, `object`, view)
            }
        }
    }
}
