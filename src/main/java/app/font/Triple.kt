package app.font

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An empty state: icon, title and description resource ids. */
@Parcelize
class Triple(val first: Int, val second: Int, val third: Int) : Parcelable
