package app.prefs

import android.view.View

/** The view an intro step points at. */
class ViewTarget(val view: View)
