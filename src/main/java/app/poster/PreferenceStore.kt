/*
 * Wraps the private APP_CONFIG shared preferences: a language is stored as a name and code pair
 * and read back into a FontItem, and plain booleans and strings are read and written by key.
 */
package app.poster

import android.content.Context
import android.content.SharedPreferences
import app.font.FontItem

class PreferenceStore(appContext: Context) {
    @JvmField val preferences: SharedPreferences
    /**
     * This single editor is shared, but putBoolean and putString each open their own.
     */
    @JvmField val editor: SharedPreferences.Editor

    init {
        preferences = appContext.getSharedPreferences("APP_CONFIG", 0)
        editor = preferences.edit()
    }

    fun loadLanguage(): FontItem? {
        val name = preferences.getString("LANGUAGE_NAME", null)
        val code = preferences.getString("LANGUAGE_CODE", null)
        // Both parts must be stored, otherwise no language is returned.
        if (name == null || code == null) return null

        val fontItem = FontItem()
        fontItem.name = name
        fontItem.code = code
        return fontItem
    }

    fun saveLanguage(fontItem: FontItem?) {
        // A null FontItem stores null strings, which remove the keys, so loadLanguage then returns
        // null.
        editor.putString("LANGUAGE_NAME", fontItem?.name)
        editor.putString("LANGUAGE_CODE", fontItem?.code)
        editor.apply()
    }

    fun getBoolean(key:String?): Boolean {

        return preferences.getBoolean(key, false)
    }

    fun getString(key:String?): String? {

        // An absent key yields an empty string, not null.
        return preferences.getString(key, "")
    }
    fun putBoolean(key:String?,value:Boolean) {

        return preferences.edit().putBoolean(key, value).apply()
    }
    fun putString(key:String?,value:String?) {

        return preferences.edit().putString(key, value).apply()
    }
}
