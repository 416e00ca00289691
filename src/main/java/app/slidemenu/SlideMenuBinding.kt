package app.slidemenu

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView

/** Views of item_slide_menu; variant tells which layout built it. */
class SlideMenuBinding(
    val root: LinearLayout,
    val count: MaterialTextView,
    val image: AppCompatImageView,
    val title: MaterialTextView,
    val variant: Int
)
