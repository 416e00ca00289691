/*
 * Holds a template's overlay blur and opacity, its text and element lists, frame, colour, paths,
 * size and orientation, and carries them between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and TemplateInfoCreator.createFromParcel reads them back in
 * that same order. Adding, removing or reordering a field must therefore change both sides
 * together. Nested TextInfo and ElementInfo items are written by their own writeToParcel and read
 * back through their CREATOR. equals and hashCode compare every constructor property by value.
 */
package app.font

import android.os.Parcel
import android.os.Parcelable
import app.drawable.ElementInfo
import app.drawable.TextInfo

class TemplateInfo(
    var overlayBlur: Int = 0,
    var overlayOpacity: Int = 0,
    var textInfoList: ArrayList<TextInfo>? = null,
    var elementInfoList: ArrayList<ElementInfo>? = null,
    var frameName: String? = null,
    var overlayName: String = "",
    var profileType: String? = null,
    var ratio: String? = null,
    var seekValue: String? = null,
    var tempColor: String = "",
    var templateId: Int = 0,
    var tempPath: String = "",
    var thumbUri: String? = null,
    var type: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var tempPath1: String = "",
    var isLandscape: Boolean = false,
    var saveImage: String = ""
) : Parcelable {

    /**
     * The layout is two ints, then the text list, then the element list, then the remaining
     * strings and ints in declaration order, and createFromParcel depends on exactly this
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(overlayBlur)
        parcel.writeInt(overlayOpacity)
        // Each list is written as a presence flag, then its size and items
        if (textInfoList == null) {
            // A lone 0 marks a null list, while an empty list writes 1 and then size 0, so null
            // and empty stay distinct after a round trip.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two TextInfo items give the ints 1 and 2, followed by both items' own
            // records.
            parcel.writeInt(textInfoList!!.size)
            for (textInfo in textInfoList!!) {
                textInfo.writeToParcel(parcel, flags)
            }
        }
        if (elementInfoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(elementInfoList!!.size)
            for (elementInfo in elementInfoList!!) {
                elementInfo.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(frameName)
        // overlayName, tempColor, tempPath, tempPath1 and saveImage are non-null properties, and
        // the reader relies on that with !!.
        parcel.writeString(overlayName)
        parcel.writeString(profileType)
        parcel.writeString(ratio)
        parcel.writeString(seekValue)
        parcel.writeString(tempColor)
        parcel.writeInt(templateId)
        parcel.writeString(tempPath)
        parcel.writeString(thumbUri)
        parcel.writeString(type)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(tempPath1)
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isLandscape) 1 else 0)
        parcel.writeString(saveImage)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "TemplateInfo(oVERLAY_BLUR=$overlayBlur" +
            ", oVERLAY_OPACITY=$overlayOpacity" +
            ", textInfoArrayList=$textInfoList" +
            ", elementInfoArrayList=$elementInfoList" +
            ", fRAME_NAME=$frameName" +
            ", oVERLAY_NAME=$overlayName" +
            ", pROFILE_TYPE=$profileType" +
            ", rATIO=$ratio" +
            ", sEEK_VALUE=$seekValue" +
            ", tEMPCOLOR=$tempColor" +
            ", tEMPLATE_ID=$templateId" +
            ", tEMP_PATH=$tempPath" +
            ", tHUMB_URI=$thumbUri" +
            ", tYPE=$type" +
            ", width=$width" +
            ", height=$height" +
            ", tEMP_PATH_1=$tempPath1" +
            ", isLandscap=$isLandscape" +
            ", saveImage=$saveImage)"
    }

    /**
     * This uses the same 31-multiplier fold over every property in declaration order, with null as
     * 0 and the Boolean as 1 or 0. It covers the same properties that equals compares.
     */
    override fun hashCode(): Int {
        var result = overlayBlur
        result = 31 * result + overlayOpacity
        result = 31 * result + (textInfoList?.hashCode() ?: 0)
        result = 31 * result + (elementInfoList?.hashCode() ?: 0)
        result = 31 * result + (frameName?.hashCode() ?: 0)
        result = 31 * result + overlayName.hashCode()
        result = 31 * result + (profileType?.hashCode() ?: 0)
        result = 31 * result + (ratio?.hashCode() ?: 0)
        result = 31 * result + (seekValue?.hashCode() ?: 0)
        result = 31 * result + tempColor.hashCode()
        result = 31 * result + templateId
        result = 31 * result + tempPath.hashCode()
        result = 31 * result + (thumbUri?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + tempPath1.hashCode()
        result = 31 * result + (if (isLandscape) 1 else 0)
        result = 31 * result + saveImage.hashCode()
        return result
    }

    /**
     * Lists compare element by element through ArrayList equality, so templates holding equal
     * items in the same order are equal even when the lists are distinct instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateInfo) return false
        if (overlayBlur != other.overlayBlur) return false
        if (overlayOpacity != other.overlayOpacity) return false
        if (textInfoList != other.textInfoList) return false
        if (elementInfoList != other.elementInfoList) return false
        if (frameName != other.frameName) return false
        if (overlayName != other.overlayName) return false
        if (profileType != other.profileType) return false
        if (ratio != other.ratio) return false
        if (seekValue != other.seekValue) return false
        if (tempColor != other.tempColor) return false
        if (templateId != other.templateId) return false
        if (tempPath != other.tempPath) return false
        if (thumbUri != other.thumbUri) return false
        if (type != other.type) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (tempPath1 != other.tempPath1) return false
        if (isLandscape != other.isLandscape) return false
        if (saveImage != other.saveImage) return false
        return true
    }

    class TemplateInfoCreator : Parcelable.Creator<TemplateInfo> {
        /**
         * The reads are passed positionally to the constructor, and Kotlin evaluates arguments
         * left to right, which keeps them aligned with the write order. A null string in a !!
         * position throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): TemplateInfo = TemplateInfo(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Capacity is preset to the count, and each item is read by TextInfo's CREATOR,
                // consuming exactly what TextInfo.writeToParcel wrote.
                ArrayList<TextInfo>(size).apply {
                    repeat(size) {
                        add(TextInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // ElementInfo items are read the same way, consuming exactly the records
                // ElementInfo.writeToParcel wrote.
                ArrayList<ElementInfo>(size).apply {
                    repeat(size) {
                        add(ElementInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        /**
         * This returns a null-filled array of the requested length.
         */
        override fun newArray(size: Int): Array<TemplateInfo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField val CREATOR = TemplateInfoCreator()
    }
}
