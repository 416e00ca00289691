/*
 * Inflates activity_font and holds its two frame panels, a progress bar, a close image, a
 * RecyclerView and a TabLayout. inflate checks each id in turn inside a labeled block: the first
 * null lookup breaks out with id set to that view and ends in a NullPointerException naming it,
 * while a full set reaches the constructor.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final FrameLayout topPanel;
    @NonNull
    public final FrameLayout bottomPanel;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * The views with ids list and tabs arrive as the parameters list and tabs and are stored as
     * recyclerView and tabLayout; the order of assignments has no effect, since each field is set
     * once.
     */
    public TabsBinding(@NonNull RelativeLayout root,
                       @NonNull FrameLayout topPanel,
                       @NonNull FrameLayout bottomPanel,
                       @NonNull ProgressBar loader,
                       @NonNull AppCompatImageView closeButton,
                       @NonNull RecyclerView list,
                       @NonNull TabLayout tabs) {
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.loader = loader;
        this.closeButton = closeButton;
        this.recyclerView = list;
        this.tabLayout = tabs;
        this.root = root;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /** Inflates activity_font without a parent. */
    @NonNull
    public static TabsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller adds getRoot() to its window.
        View root = inflater.inflate(R.layout.activity_font, null, false);
        int id;
        missingId: {
            id = R.id.topPanel;
            FrameLayout topPanel = ViewBindings.findChildViewById(root, id);
            if (topPanel == null) {
                break missingId;
            }
            id = R.id.bottomPanel;
            FrameLayout bottomPanel = ViewBindings.findChildViewById(root, id);
            if (bottomPanel == null) {
                break missingId;
            }
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(root, id);
            if (loader == null) {
                break missingId;
            }
            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }
            // R.id.list fills the recyclerView field, so search the layout for list, not
            // recyclerView, when changing it.
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(root, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(root, id);
            if (tabs == null) {
                break missingId;
            }
            // root is cast to RelativeLayout only after all six views are found.
            return new TabsBinding((RelativeLayout) root, topPanel, bottomPanel, loader, closeButton, list, tabs);
        }
        // Example: with no R.id.closeButton, lookups stop after loader and the message ends in
        // id/closeButton.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
