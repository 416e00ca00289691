/*
 * Inflates activity_new_home with a DrawerLayout root and resolves ten child views once, in the
 * private constructor, so each field stays fixed for the binding's life. inflate is the only way
 * to obtain an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;

/** View binding of activity_new_home (NewHomeActivity). */
public final class NewHomeBinding {
    @NonNull public final DrawerLayout root;
    @NonNull public final MaterialToolbar mainToolbar;
    @NonNull public final AppCompatImageView startImage;
    @NonNull public final AppCompatImageView endImage;
    @NonNull public final MaterialTextView titleText;
    @NonNull public final FrameLayout mainContainer;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final LinearLayout bottomBar;
    @NonNull public final View createButton;
    @NonNull public final View designsButton;
    @NonNull public final RecyclerView slideMenu;

    /**
     * Each findViewById searches the whole drawer tree, including the root. Its generic result is
     * cast to the field's type at assignment, so a view of the wrong class throws
     * ClassCastException here.
     */
    private NewHomeBinding(@NonNull DrawerLayout root) {
        this.root = root;
        mainToolbar = root.findViewById(R.id.mainToolbar);
        startImage = root.findViewById(R.id.mainToolbarStartImg);
        endImage = root.findViewById(R.id.mainToolbarEndImg);
        titleText = root.findViewById(R.id.mainToolbarTitleTv);
        mainContainer = root.findViewById(R.id.mainContainer);
        adContainer = root.findViewById(R.id.frameLayoutCustomAd);
        bottomBar = root.findViewById(R.id.homeBottomBar);
        createButton = root.findViewById(R.id.homeBottomCreateBtn);
        designsButton = root.findViewById(R.id.homeBottomDesignsBtn);
        slideMenu = root.findViewById(R.id.slideMenuRv);
    }

    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static NewHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_* attributes on the root are not turned into layout
        // params. The cast requires the layout's top element to be a DrawerLayout.
        return new NewHomeBinding((DrawerLayout) inflater.inflate(R.layout.activity_new_home, null, false));
    }
}
