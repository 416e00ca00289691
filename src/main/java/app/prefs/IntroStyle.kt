package app.prefs

import android.graphics.drawable.Drawable

/** Look of an intro step; a null bg dims the screen. */
class IntroStyle {
    var bg: Drawable? = null
}
