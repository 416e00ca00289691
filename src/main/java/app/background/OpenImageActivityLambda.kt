/*
 * Callback for the size picker: starts ImageActivity with the chosen CoverModel attached as the
 * "isRatio" intent extra, using the fragment's context.
 */
package app.background

import android.content.Intent
import app.font.CoverModel
import com.evlenor.postermaker.activity.ui.ImageActivity

class OpenImageActivityLambda(private val owner: SizePickerFragment) :
    Function1<CoverModel, Unit> {
    override fun invoke(coverModel: CoverModel) {
        owner.startActivity(
            Intent(owner.context, ImageActivity::class.java).putExtra(
                "isRatio",
                coverModel
            )
        )
    }
}
