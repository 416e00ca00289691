package app.font

import app.font.json.JsonField

/**
 * Top-level font list response. data starts as an empty list so it is never null, while status and
 * message stay null until set.
 */
class FontResponse {
    @JsonField("data")
    var data: ArrayList<FontCategory> = ArrayList()

    @JsonField("status")
    var status: Int? = null

    @JsonField("message")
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
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }
}
