package app.font

import b6.b_2

/**
 * The generated data-class equality covers both private fields, so two instances with both null
 * are equal.
 */
data class ApiMain(
    @b_2("posterData") private val posterData: DataCategory? = null,
    @b_2("menuData") private val menuData: MenuResponse? = null
) {
    fun getMenuData(): MenuResponse? {
        return menuData
    }

    fun getPosterData(): DataCategory? {
        return posterData
    }
}
