/*
 * Maps language keys to flag drawable resource IDs through one shared, replaceable map that holds
 * two entries when it is created.
 */
package app.font

import com.evlenor.postermaker.R

object LanguageFlags {
    var flags: LanguageFlagMap = LanguageFlagMap()

    // Flag drawable for each language key
    class LanguageFlagMap : HashMap<String, Int>() {
        init {
            put("ENGLISH", R.drawable.flag_united_kingdom)
            put("BRAZIL", R.drawable.flag_portugal)
        }
    }
}
