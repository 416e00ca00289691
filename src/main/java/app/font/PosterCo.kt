/*
 * Describes one poster template: thumbnail, background image, background colour, ratio, and lists
 * of sticker and text items. Gson parses it, and it travels between Android components as a
 * Parcelable. writeToParcel emits the scalars first, then each list as a count followed by that
 * many items, and the parcel constructor consumes the same sequence. CREATOR links that
 * constructor to the framework, and equality and hashing compare all eight fields, including both
 * lists element by element.
 */
package app.font

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class PosterCo(
    @field:SerializedName("id")
    private val id: Int,
    @field:SerializedName("cat_id")
    private val catId: Int,
    @field:SerializedName("post_thumb")
    val postThumb: String,
    @field:SerializedName("back_image")
    val backImage: String,
    @field:SerializedName("back_color")
    val backColor: String,
    @field:SerializedName("ratio")
    val ratio: String,
    @field:SerializedName("sticker_info")
    val stickerInfo: ArrayList<StickerInfo>,
    @field:SerializedName("text_info")
    val textInfo: ArrayList<TextInfo2>
) : Parcelable {
    /**
     * Arguments are evaluated left to right, so the parcel is consumed in declaration order: two
     * Ints, four Strings, the sticker list, then the text list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<StickerInfo>().apply {
            // The leading Int is the element count. For example, a count of 3 reads three
            // StickerInfo items before the text list's count is read.
            repeat(parcel.readInt()) {
                add(kotlinx.parcelize.parcelableCreator<StickerInfo>().createFromParcel(parcel))
            }
        },
        ArrayList<TextInfo2>().apply {
            repeat(parcel.readInt()) {
                add(TextInfo2.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**
     * The order must mirror the parcel constructor, and each list's size goes before its items so
     * the reader knows how many to read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeInt(catId)
            writeString(postThumb)
            writeString(backImage)
            writeString(backColor)
            writeString(ratio)
            writeInt(stickerInfo.size)
            stickerInfo.forEach { sticker ->
                sticker.writeToParcel(this, flags)
            }
            writeInt(textInfo.size)
            textInfo.forEach { text ->
                text.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PosterCo(id=$id, catId=$catId, postThumb=$postThumb, backImage=$backImage, backColor=$backColor, ratio=$ratio, stickerInfo=$stickerInfo, textInfo=$textInfo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PosterCo) return false
        if (id != other.id) return false
        if (catId != other.catId) return false
        if (postThumb != other.postThumb) return false
        if (backImage != other.backImage) return false
        if (backColor != other.backColor) return false
        if (ratio != other.ratio) return false
        if (stickerInfo != other.stickerInfo) return false
        if (textInfo != other.textInfo) return false
        return true
    }

    /**
     * Both list hashes depend on their elements, so changing either list's contents after the
     * object is stored as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + catId
        result = 31 * result + postThumb.hashCode()
        result = 31 * result + backImage.hashCode()
        result = 31 * result + backColor.hashCode()
        result = 31 * result + ratio.hashCode()
        result = 31 * result + stickerInfo.hashCode()
        result = 31 * result + textInfo.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<PosterCo> {
        override fun createFromParcel(parcel: Parcel): PosterCo {
            return PosterCo(parcel)
        }

        override fun newArray(size: Int): Array<PosterCo?> {
            return arrayOfNulls(size)
        }
    }
}
