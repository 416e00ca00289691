package app.font

import android.os.Parcel
import android.os.Parcelable
import b6.b_2

class Poster(
    @field:b_2("id") val id: Int,
    @field:b_2("cat_id") val catId: Int,
    @field:b_2("post_thumb") val postThumb: String?,
    @field:b_2("back_image") val backImage: String?,
    @field:b_2("back_color") val backColor: String?,
    @field:b_2("ratio") val ratio: String?,
    @field:b_2("paid") val paid: Int
) : Parcelable {
    /**
     * Nothing written holds a file descriptor, so no flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class PosterCreator : Parcelable.Creator<Poster> {
        /**
         * Reads must match writeToParcel in order and type: two ints, four nullable strings, then
         * one int. A mismatch shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): Poster {
            return Poster(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Poster?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This write order is the format PosterCreator reads back, so change both together.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(this.id)
        parcel.writeInt(this.catId)
        parcel.writeString(this.postThumb)
        parcel.writeString(this.backImage)
        parcel.writeString(this.backColor)
        parcel.writeString(this.ratio)
        parcel.writeInt(this.paid)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Poster) return false

        if (id != other.id) return false
        if (catId != other.catId) return false
        if (postThumb != other.postThumb) return false
        if (backImage != other.backImage) return false
        if (backColor != other.backColor) return false
        if (ratio != other.ratio) return false
        return paid == other.paid
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + catId
        result = 31 * result + (postThumb?.hashCode() ?: 0)
        result = 31 * result + (backImage?.hashCode() ?: 0)
        result = 31 * result + (backColor?.hashCode() ?: 0)
        result = 31 * result + (ratio?.hashCode() ?: 0)
        result = 31 * result + paid
        return result
    }

    override fun toString(): String {
        return "Poster(id=$id, catId=$catId, postThumb=$postThumb, backImage=$backImage, backColor=$backColor, ratio=$ratio, paid=$paid)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Poster> = PosterCreator()
    }
}
