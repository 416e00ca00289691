/*
 * Base activity that rebuilds its base context for the language held in a shared static. It sets
 * the default locale, the configuration locale and the layout direction, so right-to-left
 * languages flip the layout. If anything is null, it falls back to the unchanged context.
 */
package app.callbacks

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import app.font.FontItem
import java.util.Locale

open class LocaleAppCompatActivity : AppCompatActivity() {

    companion object {
        /**
         * This must be set before any subclass activity is created; while it is null, the !! below
         * throws and the fallback path runs.
         */
        @JvmField
        var languageStore: FontItem? = null
    }

    /**
     * Final, so subclasses cannot replace the locale wrapping.
     */
    final override fun attachBaseContext(context: Context?) {
        try {
            var newBase: Context? = null
            if (context != null) {
                val language = languageStore!!.code
                val locale = Locale(language)
                locale.getLanguage()
                Locale.setDefault(locale)
                val config: Configuration = context.getResources().getConfiguration()
                config.setLocale(locale)
                config.setLayoutDirection(locale)
                newBase = context.createConfigurationContext(config)
            }
            // A null incoming context is passed through as null.
            super.attachBaseContext(newBase)
        } catch (e: NullPointerException) {
            try {
                // The fallback uses the original context. A second NullPointerException is
                // swallowed, leaving the base context unattached.
                super.attachBaseContext(context)
            } catch (e2: NullPointerException) {
            }
        }
    }
}
