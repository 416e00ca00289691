/*
 * Gson-mapped font entry holding a name and a code, extending Config.
 */
package app.font

import com.google.gson.annotations.SerializedName

class FontItem : Config() {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("code")
    lateinit var code: String
}
