package app.adapter

import android.view.View
import android.view.ViewGroup

/** Views of a layout with one child of interest (adapter_text, menu_cat_image). */
class ChildViewBinding(val root: ViewGroup, val container: ViewGroup, val child: View, val variant: Int)
