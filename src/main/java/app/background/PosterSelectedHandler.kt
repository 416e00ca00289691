package app.background

import app.font.Poster
import com.evlenor.postermaker.activity.ui.NewHomeActivity

/** HomeAdapter's tap on a premium poster without a purchase: opens the premium screen. */
class PosterSelectedHandler(private val fragment: HomeFragment) : (Poster) -> Unit {
    override fun invoke(poster: Poster) {
        (fragment.activity as? NewHomeActivity)?.openPurchase()
    }
}
