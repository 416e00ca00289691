/*
 * Carries one text element with its placement and styling, parsed by Gson from snake_case JSON
 * keys and passed between Android components as a Parcelable. Color, alpha, position, box size,
 * rotation and spacing are kept as strings, while alignment, caps and lock are ints and text size
 * is a float. writeToParcel and TextInfoCreator.createFromParcel must walk the nineteen fields in
 * the same order, because a Parcel is read back by position with no field names.
 */
package app.font

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TextInfo2 (
    @field:SerializedName("id")
    private val id: Int,
    @field:SerializedName("poster_id")
    private val posterId: Int,
    @field:SerializedName("text")
    val text: String,
    @field:SerializedName("font_family")
    val fontFamily: String,
    @field:SerializedName("txt_color")
    val txtColor: String,
    @field:SerializedName("txt_alpha")
    val txtAlpha: String,
    @field:SerializedName("txt_x_pos")
    val txtXPos: String,
    @field:SerializedName("txt_y_pos")
    val txtYPos: String,
    @field:SerializedName("txt_width")
    val txtWidth: String,
    @field:SerializedName("txt_height")
    val txtHeight: String,
    @field:SerializedName("txt_align")
    val txtAlign: Int,
    @field:SerializedName("txt_caps")
    val txtCaps: Int,
    @field:SerializedName("txt_order")
    val txtOrder: String,
    @field:SerializedName("txt_rotation")
    val txtRotation: String,
    @field:SerializedName("text_size")
    val txtSize: Float,
    @field:SerializedName("letter_spacing")
    val txtLetterSpacing: String,
    @field:SerializedName("line_spacing")
    val txtLineSpacing: String,
    @field:SerializedName("line_step")
    private val txtLineMultiplier : String,
    @field:SerializedName("lock")
    val textLock: Int
    ) : Parcelable {



    /**
     * The output is labeled Text_info and also lists the private id, posterId and
     * txtLineMultiplier, which have no public getter.
     */
    override fun toString(): String {
        return "Text_info(" +
        "id=$id, posterId=$posterId, text=$text, fontFamily=$fontFamily, " +
        "txtColor=$txtColor, txtAlpha=$txtAlpha, txtXPos=$txtXPos, " +
        "txtYPos=$txtYPos, txtWidth=$txtWidth, txtHeight=$txtHeight, " +
        "txtAlign=$txtAlign, txtCaps=$txtCaps, txtOrder=$txtOrder, " +
        "txtRotation=$txtRotation, txtSize=$txtSize, txtLetterSpacing=$txtLetterSpacing, " +
        "txtLineSpacing=$txtLineSpacing, txtLineMultiplier=$txtLineMultiplier, " +
        "textLock=$textLock)"
    }


    override fun hashCode(): Int {
        // Folds all nineteen fields in declaration order with a multiplier of 31, for example id =
        // 1 and posterId = 2 give 31 * 1 + 2 = 33 before text is mixed in. Int fields are added as
        // they are, the others through their own hashCode, and Int arithmetic wraps on overflow.
        var result = id
        result = 31 * result + posterId
        result = 31 * result + text.hashCode()
        result = 31 * result + fontFamily.hashCode()
        result = 31 * result + txtColor.hashCode()
        result = 31 * result + txtAlpha.hashCode()
        result = 31 * result + txtXPos.hashCode()
        result = 31 * result + txtYPos.hashCode()
        result = 31 * result + txtWidth.hashCode()
        result = 31 * result + txtHeight.hashCode()
        result = 31 * result + txtAlign
        result = 31 * result + txtCaps
        result = 31 * result + txtOrder.hashCode()
        result = 31 * result + txtRotation.hashCode()
        result = 31 * result + txtSize.hashCode()
        result = 31 * result + txtLetterSpacing.hashCode()
        result = 31 * result + txtLineSpacing.hashCode()
        result = 31 * result + txtLineMultiplier.hashCode()
        result = 31 * result + textLock
        return result
    }

    /**
     * Identity returns true at once, and any argument that is not a TextInfo2, null included,
     * returns false. Fields are then compared in hashCode order, stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextInfo2) return false
        if (id != other.id) return false
        if (posterId != other.posterId) return false
        if (text != other.text) return false
        if (fontFamily != other.fontFamily) return false
        if (txtColor != other.txtColor) return false
        if (txtAlpha != other.txtAlpha) return false
        if (txtXPos != other.txtXPos) return false
        if (txtYPos != other.txtYPos) return false
        if (txtWidth != other.txtWidth) return false
        if (txtHeight != other.txtHeight) return false
        if (txtAlign != other.txtAlign) return false
        if (txtCaps != other.txtCaps) return false
        if (txtOrder != other.txtOrder) return false
        if (txtRotation != other.txtRotation) return false
        if (txtSize != other.txtSize) return false
        if (txtLetterSpacing != other.txtLetterSpacing) return false
        if (txtLineSpacing != other.txtLineSpacing) return false
        if (txtLineMultiplier != other.txtLineMultiplier) return false
        return textLock == other.textLock
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the fields in constructor order, and createFromParcel reads them back by
        // position. Adding, removing or reordering a write here needs the same change in the
        // reader, or every later value shifts into the wrong field or type.
        out.writeInt(id)
        out.writeInt(posterId)
        out.writeString(text)
        out.writeString(fontFamily)
        out.writeString(txtColor)
        out.writeString(txtAlpha)
        out.writeString(txtXPos)
        out.writeString(txtYPos)
        out.writeString(txtWidth)
        out.writeString(txtHeight)
        out.writeInt(txtAlign)
        out.writeInt(txtCaps)
        out.writeString(txtOrder)
        out.writeString(txtRotation)
        // txtSize is the only float and sits between txtRotation and txtLetterSpacing, matching
        // the readFloat in the reader.
        out.writeFloat(txtSize)
        out.writeString(txtLetterSpacing)
        out.writeString(txtLineSpacing)
        out.writeString(txtLineMultiplier)
        out.writeInt(textLock)


    }
    companion object {
        @JvmField
        val CREATOR = TextInfoCreator()
    }
    class TextInfoCreator : Parcelable.Creator<TextInfo2> {
        /**
         * Returns a null-filled array of the requested length, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<TextInfo2?> =
            arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): TextInfo2 {
            // Passes the reads straight into the constructor in parameter order, relying on Kotlin
            // evaluating arguments left to right to match the write order. Each readString()!!
            // throws NullPointerException if the parcel held null at that position.
            return TextInfo2(
                parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), parcel.readInt(),parcel.readString()!!,
                parcel.readString()!!, parcel.readFloat(),
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readInt()
            )

        }
    }

}
