/*
 * Renders a solid color as a square image in app storage and opens the crop screen on it, locked
 * to the aspect ratio of the activity's cover model. File work runs on the caller's context and
 * the UI steps run on the main thread.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.core.content.ContextCompat
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageColorLoader(private val color: Int, private val activity: ImageActivity) {

    suspend fun load() {
        val bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(color)
        
        var uri: Uri? = null
        val dir = File(activity.filesDir, "/bg/")
        // Shares its directory and file name with the background screen's loader, so either loader
        // overwrites the other's last image.
        val file = File(dir, "tempcolor.png")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            // Set only after a successful write; on failure it stays null and the crop step is
            // skipped.
            uri = Uri.fromFile(file)
        } catch (e: IOException) {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
        }

        withContext(Dispatchers.Main) {
            // Loading is dismissed even when no file was written.
            activity.dismissLoading()
            uri?.let {
                val destinationUri =
                    Uri.fromFile(File(activity.filesDir, "SampleCropImage" + System.currentTimeMillis() + ".png"))
                val options = UCrop.Options()
                options.setToolbarColor(
                    ContextCompat.getColor(
                        activity.applicationContext,
                        R.color.colorPrimary
                    )
                )
                // Width and height serve as the ratio, e.g. a 1080x1920 cover locks cropping to
                // 9:16.
                options.withAspectRatio(
                    activity.coverModel.width.toFloat(),
                    activity.coverModel.height.toFloat()
                )
                val cropIntent = UCrop.of(it, destinationUri)
                    .withOptions(options)
                    .getIntent(activity.applicationContext)
                activity.cropLauncher.launch(cropIntent)
            }
        }
    }
}
