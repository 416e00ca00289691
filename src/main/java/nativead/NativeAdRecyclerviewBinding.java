/*
 * Wraps the inflated native_ad_recyclerview layout, whose root must be a FrameLayout, and returns
 * that root through getRoot.
 */
package nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenor.postermaker.R;

/**
 * Holds native_ad_recyclerview, the in-feed ad slot of the home list. It has no child lookups.
 */
public final class NativeAdRecyclerviewBinding {
    @NonNull
    public final FrameLayout rootView;

    public NativeAdRecyclerviewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets parent supply layout params; the view is added by hand
        // only when asked and a parent exists. A root that is not a FrameLayout fails the cast
        // below with ClassCastException.
        View root = inflater.inflate(R.layout.native_ad_recyclerview, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new NativeAdRecyclerviewBinding((FrameLayout) root);
    }
}
