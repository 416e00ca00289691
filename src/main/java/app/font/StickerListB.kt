/*
 * Groups stickers under one category id and name, with an optional image and app id. Parcelize
 * writes the nested StickerListC list along with the rest when parceled.
 */
package app.font

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import java.util.ArrayList

@Parcelize
data class StickerListB(
    @SerializedName("id")
    val id: Int,
    @SerializedName("cat_name")
    val catName: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("app_id")
    val appId: String?,
    @SerializedName("sticker_list")
    val stickerList: ArrayList<StickerListC>,
) : Parcelable
