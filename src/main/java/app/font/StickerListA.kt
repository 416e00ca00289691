/*
 * Wraps a response holding a status code and the list of sticker categories returned.
 */
package app.font

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class StickerListA(
    @SerializedName("data")
    val data: ArrayList<StickerListB>,
    @SerializedName("status")
    val status: Int
)
