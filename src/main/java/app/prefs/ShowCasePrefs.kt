/*
 * Records which showcase views were shown as boolean flags in the private "PrefShowCaseView"
 * preferences, keyed by showcase name; a name never set reads as false.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class ShowCasePrefs(context: Context) : ShowCaseStore {

    val preferences: SharedPreferences = context.applicationContext.getSharedPreferences("PrefShowCaseView", Context.MODE_PRIVATE)

    override fun setShown(showCaseName: String?) {
        this.preferences?.edit()?.apply {
            putBoolean(showCaseName, true)
            apply()
        }
    }

    override fun isShown(showCaseName: String?): Boolean {
        return preferences.getBoolean(showCaseName ?: "", false)
    }

}
