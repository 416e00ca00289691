package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps six views from a RelativeLayout root. The root itself is not stored.
 */
public final class TabsBinding {
    @NonNull
    public final FrameLayout topPanel;
    @NonNull
    public final FrameLayout bottomPanel;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TabLayout tabs;

    /**
     * topPanel and bottomPanel are both FrameLayouts. Their argument order alone decides which
     * view goes in which field.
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
        this.list = list;
        this.tabs = tabs;
    }
}
