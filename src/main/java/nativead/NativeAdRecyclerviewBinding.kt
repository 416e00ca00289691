package nativead

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evlenor.postermaker.R

/** Binding of native_ad_recyclerview: the frame a native ad row is shown in. */
class NativeAdRecyclerviewBinding(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            NativeAdRecyclerviewBinding(inflater.inflate(R.layout.native_ad_recyclerview, parent, attachToParent) as FrameLayout)
    }
}
