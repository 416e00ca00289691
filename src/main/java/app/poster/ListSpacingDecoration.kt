package app.poster

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** An even gap of 4 dp around every item, so neighbours sit 8 dp apart. */
class ListSpacingDecoration : RecyclerView.ItemDecoration() {
    private val space = (4 * Resources.getSystem().displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
