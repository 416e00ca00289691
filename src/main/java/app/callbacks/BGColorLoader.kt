/*
 * Renders a solid color as a square image in app storage and opens the crop screen on it. Drawing
 * and writing the file run on the caller's context, while dismissing progress and launching the
 * crop intent run on the main thread. The aspect ratio comes from the activity's ratio string when
 * one is set; otherwise the user chooses from a fixed list.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.core.content.ContextCompat
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BGColorLoader(private val color: Int, private val activity: BGImageActivity) {

    suspend fun load() {
        // A fixed 720x720 square; the crop step, not this size, decides the final shape.
        val bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(color)

        var uri: Uri? = null
        val dir = File(activity.filesDir, "/bg/")
        // The file name is the same on every call, so each call overwrites the previous color
        // image.
        val file = File(dir, "tempcolor.png")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            // The uri is set only after a successful write, so a failed write leaves it null and
            // no crop screen opens.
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
            // Progress is dismissed whether or not the file was written.
            activity.dismissProgress()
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
                
                val ratioStr = activity.ratio
                if (ratioStr != null && ratioStr.isNotEmpty()) {
                    // Expects "w:h" with integer parts, e.g. "4:5" gives withAspectRatio(4, 5); a
                    // string without a colon, or with non-numeric parts, throws.
                    val ratios = ratioStr.split(":")
                    options.withAspectRatio(ratios[0].toInt(), ratios[1].toInt())
                } else {
                    // Index 0 makes 1:1 the ratio that is selected first.
                    options.setAspectRatioOptions(
                        0,
                        AspectRatio("1:1", 1f, 1f),
                        AspectRatio("3:2", 3f, 2f),
                        AspectRatio("2:3", 2f, 3f),
                        AspectRatio("4:3", 4f, 3f),
                        AspectRatio("3:4", 3f, 4f),
                        AspectRatio("16:9", 16f, 9f),
                        AspectRatio("5:4", 5f, 4f),
                        AspectRatio("4:5", 4f, 5f)
                    )
                }
                
                val cropIntent = UCrop.of(it, destinationUri)
                    .withOptions(options)
                    .getIntent(activity.applicationContext)
                activity.cropLauncher.launch(cropIntent)
            }
        }
    }
}
