/*
 * Describes a named cover image with its width and height. It decodes from JSON and gets a
 * generated Parcelable implementation.
 */
package app.font

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoverModel(
        @SerializedName("name") val name: String,
        @SerializedName("image") val image: String,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
) : Parcelable
