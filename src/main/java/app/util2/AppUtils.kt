package app.util2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat
import com.evlenor.postermaker.AppMainApplication
import java.io.File
import java.io.FileOutputStream

object AppUtils {
    /** Preference key of the rating prompt. */
    @JvmField
    val ratedKey: String = "isRated"

    val helper: AppUtils
        get() = this

    /** Not null, and not a finishing or destroyed activity. */
    @JvmStatic
    fun isContextValid(context: Context?): Boolean =
        context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))

    @JvmStatic
    fun getVersionCode(): Int {
        val context = AppMainApplication.getAppContext()
        return PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
    }

    @JvmStatic
    fun createLoadingDialog(activity: Activity): AlertDialog =
        AlertDialog.Builder(activity).setView(ProgressBar(activity)).setCancelable(false).create()

    /** Writes the sticker as a PNG in the app's files and returns its path. */
    @JvmStatic
    fun saveStickerBitmap(bitmap: Bitmap): String =
        save(bitmap, File(AppMainApplication.getAppContext().filesDir, "sticker")).absolutePath

    /** Writes a design's thumbnail as a PNG and returns its path, or null when it can't be written. */
    @JvmStatic
    fun saveThumbnail(activity: Activity, bitmap: Bitmap): String? =
        try {
            save(bitmap, File(activity.filesDir, "thumb")).absolutePath
        } catch (e: Exception) {
            null
        }

    private fun save(bitmap: Bitmap, dir: File): File {
        dir.mkdirs()
        val file = File(dir, "IMG_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
