/*
 * Pairs a primary and a secondary toolbar slot, each holding a NavItem whose iconRes is the
 * drawable resource shown for it.
 */
package app.font

import com.evlenor.postermaker.R

class NavItemHolder {
    enum class NavItem(val iconRes: Int) {
        BACK(R.drawable.ic_editor_back),
        NAV(R.drawable.ic_nav),
        CART(R.drawable.ob_color_picker_ic_pro_crown),
        PRINT(R.drawable.ic_filters_black),
        HOME(R.drawable.ic_home_24)
    }

    /** Null leaves that side of the toolbar empty. */
    var primaryItem: NavItem? = null
    var secondaryItem: NavItem? = null
}
