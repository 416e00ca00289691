/*
 * Wraps the two top-level JSON sections, poster data and menu data, and exposes each read-only;
 * either getter returns null when its section was absent.
 */
package app.font

import com.google.gson.annotations.SerializedName

data class ApiMain(
    @SerializedName("posterData") private val posterData: DataCategory? = null,
    @SerializedName("menuData") private val menuData: MenuResponse? = null
) {
    fun getMenuData(): MenuResponse? {
        return menuData
    }

    fun getPosterData(): DataCategory? {
        return posterData
    }
}
