/*
 * Wraps a menu list and an optional status code, and compares both for equality.
 */
package app.font

import com.google.gson.annotations.SerializedName

class MenuResponse {

    @SerializedName("data")
    private var data: ArrayList<MenuItemData> = arrayListOf()

    @SerializedName("status")
    private var status: Int? = null

    fun getData(): ArrayList<MenuItemData> {
        return data
    }

    fun getStatus(): Int? {
        return status
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuResponse) return false

        if (data != other.data) return false
        return status == other.status
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        // The Int status serves as its own hash: with an empty list (hash 1) and status 200, the
        // result is 31*1+200 = 231.
        result = 31 * result + (status ?: 0)
        return result
    }

    override fun toString(): String {
        return "MenuResponse(data=$data, status=$status)"
    }
}
