/*
 * Pairs an iso code and calling code with a display name, decoded by Gson.
 */
package app.font

import com.google.gson.annotations.SerializedName

class Country(var iso: String, @SerializedName("calling_code") var phoneCode: String, name: String) : Config() {
    @SerializedName("name") var name: String? = name

    override fun toString(): String {
        // Throws NullPointerException if name was set to null.
        return name!!
    }
}
