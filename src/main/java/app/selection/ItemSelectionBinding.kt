package app.selection

import android.widget.RelativeLayout
import com.google.android.material.textview.MaterialTextView
import de.hdodenhof.circleimageview.CircleImageView

/** Views of item_dialog_selection; variant tells which layout built it. */
class ItemSelectionBinding(
    val root: RelativeLayout,
    val image: CircleImageView,
    val title: MaterialTextView,
    val variant: Int
)
