/*
 * Holds one sticker entry with an image, thumbnail, category id and app id. Every field is
 * nullable, so partial JSON still decodes.
 */
package app.font

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class StickerListC(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("st_image")
    val stImage: String?,
    @SerializedName("st_thumb")
    val stThumb: String?,
    @SerializedName("cat_id")
    val catId: Int?,
    @SerializedName("app_id")
    val appId: String?,
) : Parcelable {
    /**
     * Gives a no-argument constructor that sets all five fields to null.
     */
    constructor() : this(null,null,null,null,null)

    /**
     * Prints only id and image, instead of the data-class default that lists all five fields.
     */
    override fun toString(): String {
        return "StickerListC(id=$id,st_image=$stImage)"
    }
}
