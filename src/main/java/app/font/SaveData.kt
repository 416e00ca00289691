/*
 * Mutable record of a saved image as a File and a Uri, plus its ratio, all nullable.
 */
package app.font

import com.google.gson.annotations.SerializedName

import android.net.Uri
import java.io.File

data class SaveData(@field:SerializedName("image") var image: File? = null, @field:SerializedName("imageUri") var imageUri: Uri? = null, var ratio: String? = null)
