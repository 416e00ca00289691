package com.onesignal;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A three-view row binding: a is the row's root, b and c its two views. MenuListAdapter passes
 * (root, root, label) from menu_list_item; FrameAdapter passes (root, premium badge, image) from
 * layout_frame_editing_item.
 */
public final class b0_2 {
    @NonNull
    public final View a;
    @NonNull
    public final View b;
    @NonNull
    public final View c;

    public b0_2(@NonNull View a, @NonNull View b, @NonNull View c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
