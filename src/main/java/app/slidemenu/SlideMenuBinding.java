/*
 * Plain holder for the views of one slide-menu row, plus a variant number. The constructor stores
 * each reference as given, and getRoot returns the row's root layout.
 */
package app.slidemenu;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of item_slide_menu. SlideMenuAdapter finds them and passes them in.
 */
public final class SlideMenuBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final MaterialTextView count;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final MaterialTextView title;
    // which layout built this binding; stored only
    public final int variant;

    public SlideMenuBinding(@NonNull LinearLayout root, @NonNull MaterialTextView count,
                            @NonNull AppCompatImageView image, @NonNull MaterialTextView title,
                            int variant) {
        this.root = root;
        this.count = count;
        this.image = image;
        this.title = title;
        this.variant = variant;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
