package app.font

import android.net.Uri
import java.io.File

/**
 * All three fields default to null, so any of them may be unset.
 */
data class SaveData(@field:b6.b_2("image") var image: File? = null, @field:b6.b_2("image") var imageUri: Uri? = null, var ratio: String? = null)
