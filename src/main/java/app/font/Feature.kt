package app.font

import androidx.annotation.DrawableRes

/** One picture of the premium screen's feature strip. */
data class Feature(@DrawableRes val image: Int)
