/*
 * Starts CollageActivity from the host fragment, passing the tapped CoverModel as the "isRatio"
 * extra.
 */
package app.background

import android.content.Intent
import app.font.CoverModel
import com.evlenor.postermaker.activity.ui.CollageActivity

class OpenCollageLambda(private val host: TemplateSizeFragment) : (CoverModel) -> Unit {
    override fun invoke(coverModel: CoverModel) {
        val intent = Intent(host.context, CollageActivity::class.java)
        intent.putExtra("isRatio", coverModel)
        host.startActivity(intent)
    }
}
