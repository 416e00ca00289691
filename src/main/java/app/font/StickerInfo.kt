/*
 * Describes one sticker linked to a poster through posterId, with image, position, size, rotation,
 * order and a lock value, read from JSON and made parcelable by Parcelize. Position, size,
 * rotation and order arrive as strings, so callers must parse them before using them as numbers.
 * equals and hashCode use the same eleven fields, so equal stickers always produce equal hashes,
 * and toString prints all eleven.
 */
package app.font

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class StickerInfo(
    @SerializedName("id") private val id: Int,
    @SerializedName("poster_id") private val posterId: Int,
    @SerializedName("st_image") val stImage: String,
    @SerializedName("st_x_pos") val stXPos: String,
    @SerializedName("st_y_pos") val stYPos: String,
    @SerializedName("st_width") val stWidth: String,
    @SerializedName("st_height") val stHeight: String,
    @SerializedName("st_rotation") val stRotation: String,
    @SerializedName("st_field2") val stField2: String,
    @SerializedName("st_order") val stOrder: String,
    @SerializedName("lock") val stickerLock: Int
) : Parcelable {
    /**
     * Starts from id and folds each later field in as 31 * result + hash. For id 1 and posterId 2,
     * the first step gives 31 * 1 + 2 = 33, and later steps can overflow and wrap without error.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + posterId
        result = 31 * result + stImage.hashCode()
        result = 31 * result + stXPos.hashCode()
        result = 31 * result + stYPos.hashCode()
        result = 31 * result + stWidth.hashCode()
        result = 31 * result + stHeight.hashCode()
        result = 31 * result + stRotation.hashCode()
        result = 31 * result + stField2.hashCode()
        result = 31 * result + stOrder.hashCode()
        result = 31 * result + stickerLock
        return result
    }

    override fun toString(): String {
        return "StickerInfo(id=$id, posterId=$posterId, stImage=$stImage, stXPos=$stXPos, stYPos=$stYPos, stWidth=$stWidth, stHeight=$stHeight, stRotation=$stRotation, stField2=$stField2, stOrder=$stOrder, stickerLock=$stickerLock)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerInfo) return false
        // Checks run in declaration order and return false at the first field that differs.
        if (id != other.id) return false
        if (posterId != other.posterId) return false
        if (stImage != other.stImage) return false
        if (stXPos != other.stXPos) return false
        if (stYPos != other.stYPos) return false
        if (stWidth != other.stWidth) return false
        if (stHeight != other.stHeight) return false
        if (stRotation != other.stRotation) return false
        if (stField2 != other.stField2) return false
        if (stOrder != other.stOrder) return false
        if (stickerLock != other.stickerLock) return false

        return true
    }

}
