/*
 * Holds a Gson-parsed list of AppInfo entries with a status code and compares them by value. The
 * private setters leave both fields to reflective deserialization or to this class.
 */
package app.font

import com.google.gson.annotations.SerializedName

class AppResponse {
    @SerializedName("data")
    lateinit var data: ArrayList<AppInfo>
        private set
    @SerializedName("status")
    var status: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppResponse) return false

        if (data != other.data) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // data is lateinit, so hashCode, equals and toString throw if they run before data has
        // been filled.
        var result = data.hashCode()
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "AppResponse(data=$data, status=$status)"
    }
}
