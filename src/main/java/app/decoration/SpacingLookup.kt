package app.decoration

/** Gives the span count of a grid for [GridSpacingDecoration]. */
fun interface SpacingLookup {
    fun spanCount(): Int
}
