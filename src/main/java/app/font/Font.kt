/*
 * Gson model of one font entry; its id, name and image come from same-named JSON keys, and any key
 * absent stays null.
 */
package app.font

import com.google.gson.annotations.SerializedName

class Font {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("image")
    var image: String? = null
}
