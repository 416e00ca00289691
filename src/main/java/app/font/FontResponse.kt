/*
 * Gson model for a response carrying a list of FontCategory entries plus an optional status and
 * message, with equals, hashCode and toString covering all three fields.
 */
package app.font

import com.google.gson.annotations.SerializedName

class FontResponse {
    @SerializedName("data")
    var data: ArrayList<FontCategory> = ArrayList()

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("message")
    var message: String? = null

    override fun toString(): String {
        return "FontResponse(data=$data, status=$status, message=$message)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontResponse) return false

        if (data != other.data) return false
        if (status != other.status) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        // A null status or message contributes 0, so a null status and a status of 0 give the same
        // hash while equals still tells them apart.
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }
}
