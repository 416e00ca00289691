package app.prefs

import app.listeners.DismissCallback

/** One step of an intro tour: the view to point at, its text, and who hears how it ends. */
class IntroConfig {
    var target: ViewTarget? = null
    var text: String = ""
    var dismissListener: DismissCallback? = null
}
