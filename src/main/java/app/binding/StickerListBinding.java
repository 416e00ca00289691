/*
 * Inflates activity_sticker_list with no parent and finds the toolbar, its start and end images,
 * its title and the main container once, in the constructor. findViewById gives null for an id the
 * layout lacks, and the constructor stores whatever it returns without a check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;

/** View binding of activity_sticker_list (StickerListActivity). */
public final class StickerListBinding {
    @NonNull public final RelativeLayout root;
    @NonNull public final MaterialToolbar mainToolbar;
    @NonNull public final AppCompatImageView startImage;
    @NonNull public final AppCompatImageView endImage;
    @NonNull public final MaterialTextView titleText;
    @NonNull public final FrameLayout mainContainer;

    private StickerListBinding(@NonNull RelativeLayout root) {
        this.root = root;
        mainToolbar = root.findViewById(R.id.mainToolbar);
        startImage = root.findViewById(R.id.mainToolbarStartImg);
        endImage = root.findViewById(R.id.mainToolbarEndImg);
        titleText = root.findViewById(R.id.mainToolbarTitleTv);
        mainContainer = root.findViewById(R.id.mainContainer);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static StickerListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent; the cast requires the
        // layout's root to be a RelativeLayout.
        return new StickerListBinding((RelativeLayout) inflater.inflate(R.layout.activity_sticker_list, null, false));
    }
}
