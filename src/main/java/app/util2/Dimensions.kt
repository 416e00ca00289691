package app.util2

import android.content.res.Resources

/** dp to px with the system density, e.g. 60 at density 2 gives 120. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
