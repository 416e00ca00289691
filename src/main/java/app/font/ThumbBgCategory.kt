/*
 * Models a named category of background images that Gson maps from JSON and that passes between
 * components as a Parcelable. The list is flattened into the parcel as a count followed by each
 * BackgroundImage written in turn. ThumbBgCategoryCreator reverses this by reading the count and
 * then that many entries through BackgroundImage.CREATOR.
 */
package app.font

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ThumbBgCategory(
    @field:SerializedName("id")
    private val id: Int,
    @field:SerializedName("cat_name")
    val catName: String,
    @field:SerializedName("image")
    private val image: String,
    @field:SerializedName("app_id")
    private val appId: String,
    @field:SerializedName("background_list")
    val backgroundList: ArrayList<BackgroundImage>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list's hash depends on the hashCode of each BackgroundImage and on their order.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + catName.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + backgroundList.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThumbBG(id=$id, catName=$catName, image=$image, appId=$appId, backgroundList=$backgroundList)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThumbBgCategory) return false

        if (id != other.id) return false
        if (catName != other.catName) return false
        if (image != other.image) return false
        if (appId != other.appId) return false
        if (backgroundList != other.backgroundList) return false

        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(catName)
        out.writeString(image)
        out.writeString(appId)
        // The size goes first so the reader knows how many entries follow, and an empty list
        // writes just 0.
        out.writeInt(backgroundList.size)
        for (bg in backgroundList)
            bg.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ThumbBgCategoryCreator()
    }

    class ThumbBgCategoryCreator : Parcelable.Creator<ThumbBgCategory> {
        override fun newArray(size: Int): Array<ThumbBgCategory?> =
            arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): ThumbBgCategory {
            val id = parcel.readInt()
            val catName = parcel.readString()!!
            val image = parcel.readString()!!
            val appId = parcel.readString()!!
            // Read order mirrors the write order: id, three strings, then the count. A count of 3
            // runs BackgroundImage.CREATOR.createFromParcel three times, each call consuming one
            // entry's data, while a count of 0 yields an empty list.
            val size = parcel.readInt()
            val backgroundList = java.util.ArrayList<BackgroundImage>(size)
            for (i in 0 until size) {
                backgroundList.add(BackgroundImage.CREATOR.createFromParcel(parcel))
            }
            return ThumbBgCategory(id, catName, image, appId, backgroundList)
        }
    }
}
