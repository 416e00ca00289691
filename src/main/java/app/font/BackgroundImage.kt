/*
 * Carries one background image record, parsed by Gson from JSON keys such as cat_id and app_id,
 * and passes it between Android components as a Parcelable. The secondary constructor reads the
 * fields back in exactly the order writeToParcel writes them, and CREATOR connects that
 * constructor to the framework. Equality and hashing cover all seven fields.
 */
package app.font

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class BackgroundImage(
    @field:SerializedName("id")
    private val id: Int,
    @field:SerializedName("image") val image: String,
    @field:SerializedName("small")
    private val small: String,
    @field:SerializedName("medium") val medium: String,
    @field:SerializedName("large")
    private val large: String,
    @field:SerializedName("cat_id")
    private val catId: Int,
    @field:SerializedName("app_id")
    private val appId: String
) : Parcelable {
    /**
     * Reads one Int, five Strings and then the remaining Int and String purely by position, so
     * reordering here or in writeToParcel shifts every later field. A null string fails the !!
     * check with an exception.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every string written here is non-null, so the !! reads in the parcel constructor hold
        // for data produced by this method.
        with(parcel) {
            writeInt(id)
            writeString(image)
            writeString(small)
            writeString(medium)
            writeString(large)
            writeInt(catId)
            writeString(appId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "BackgroundImage(id=$id, image=$image, small=$small, medium=$medium, large=$large, catId=$catId, appId=$appId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackgroundImage) return false
        if (id != other.id) return false
        if (image != other.image) return false
        if (small != other.small) return false
        if (medium != other.medium) return false
        if (large != other.large) return false
        if (catId != other.catId) return false
        if (appId != other.appId) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with the 31 multiplier, so objects that equals
        // treats as equal hash alike.
        var result = id
        result = 31 * result + image.hashCode()
        result = 31 * result + small.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + large.hashCode()
        result = 31 * result + catId
        result = 31 * result + appId.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<BackgroundImage> {
        override fun createFromParcel(parcel: Parcel): BackgroundImage {
            return BackgroundImage(parcel)
        }

        override fun newArray(size: Int): Array<BackgroundImage?> {
            return arrayOfNulls(size)
        }
    }
}
