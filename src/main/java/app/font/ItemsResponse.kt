/*
 * Gson target for a status code and a list of ThumbBgCategory entries, with private setters.
 */
package app.font

import com.google.gson.annotations.SerializedName

class ItemsResponse {
    @SerializedName("data")
    lateinit var data: ArrayList<ThumbBgCategory>
        private set
    @SerializedName("status")
    private var status: Int? = null
}
