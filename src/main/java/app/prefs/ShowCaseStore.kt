package app.prefs

/** Remembers which showcase hints were shown, by name. */
interface ShowCaseStore {
    fun setShown(showCaseName: String?)
    fun isShown(showCaseName: String?): Boolean
}
