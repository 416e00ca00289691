/*
 * Holds a nullable status and a list of Poster results parsed by Gson, and parcels them for
 * passing between Android components. A parcel Int cannot be null, so status is written behind a
 * presence flag that the parcel constructor checks before it reads the value.
 */
package app.font

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class SearchResponse(
    @field:SerializedName("status")
    private val status: Int?,
    @field:SerializedName("data")
    val poster: ArrayList<Poster>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        ArrayList<Poster>().apply {
            repeat(parcel.readInt()) {
                add(Poster.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // presence flag first, then the value when there is one
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(status)
            }
            // The count precedes the posters so the reader's repeat loop consumes exactly that
            // many entries.
            writeInt(poster.size)
            poster.forEach { p ->
                p.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResponse) return false
        if (status != other.status) return false
        if (poster != other.poster) return false
        return true
    }

    override fun hashCode(): Int {
        // A null status hashes the same as a status of 0.
        var result = status ?: 0
        result = 31 * result + poster.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchResponse(status=$status, poster=$poster)"
    }

    companion object CREATOR : Parcelable.Creator<SearchResponse> {
        override fun createFromParcel(parcel: Parcel): SearchResponse {
            return SearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}
