/*
 * Gson models of a terms reply: a status and a data array whose items each carry a name.
 */
package app.font

import com.google.gson.annotations.SerializedName

class TermResponse(
    @SerializedName("status") val status: Int?,
    @SerializedName("data") val termList: MutableList<TermData>
)

class TermData(@SerializedName("name") val name: String)
