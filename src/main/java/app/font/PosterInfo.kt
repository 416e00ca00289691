/*
 * Wraps a list of PosterCo templates and a status code, parsed by Gson and made parcelable so the
 * list can cross Android components. The parcel holds the list count, each PosterCo's own
 * encoding, then the status.
 */
package app.font

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class PosterInfo(
    @field:SerializedName("data")
    val data: ArrayList<PosterCo>,
    @field:SerializedName("status")
    private val status: Int
) : Parcelable {
    /**
     * Reads the count, hands each element to PosterCo's CREATOR, and reads status last, matching
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<PosterCo>().apply {
            repeat(parcel.readInt()) {
                add(PosterCo.createFromParcel(parcel))
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(data.size)
            data.forEach { posterCo ->
                posterCo.writeToParcel(this, flags)
            }
            writeInt(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PosterInfo{" +
                "data=" + data +
                ", status=" + status +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PosterInfo) return false
        if (data != other.data) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the list's element-based hash with status using the 31 multiplier.
        var result = data.hashCode()
        result = 31 * result + status
        return result
    }

    companion object CREATOR : Parcelable.Creator<PosterInfo> {
        override fun createFromParcel(parcel: Parcel): PosterInfo {
            return PosterInfo(parcel)
        }

        override fun newArray(size: Int): Array<PosterInfo?> {
            return arrayOfNulls(size)
        }
    }
}
