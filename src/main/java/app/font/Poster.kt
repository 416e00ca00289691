/*
 * Carries one poster record that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel and the nested creator work as a pair: the creator reads the
 * fields back in exactly the order they were written, and CREATOR in the companion is the field
 * the framework looks up. Equality and hashing use all seven fields.
 */
package app.font

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Poster(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("cat_id") val catId: Int,
    @field:SerializedName("post_thumb") val postThumb: String?,
    @field:SerializedName("back_image") val backImage: String?,
    @field:SerializedName("back_color") val backColor: String?,
    @field:SerializedName("ratio") val ratio: String?,
    @field:SerializedName("paid") val paid: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    class PosterCreator : Parcelable.Creator<Poster> {
        override fun createFromParcel(parcel: Parcel): Poster {
            // The reads must mirror writeToParcel: two ints, four nullable strings, then an int.
            // Reordering either side would shift values into the wrong fields.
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

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Poster?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
        // With id 1, catId 2, paid 0 and all strings null, the running value goes 1, 33, 1023,
        // 31713, 983103, 30476193 and ends at 944761983.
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
