package app.adapter

import android.view.View

/** Views of a row layout (layout_frame_editing_item, menu_list_item): its root and two children. */
class ItemRowBinding(val root: View, val secondView: View, val mainView: View)
