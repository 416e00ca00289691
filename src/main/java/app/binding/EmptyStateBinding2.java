/*
 * Inflates fragment_list_state and hands its views to callers as public final fields, with some
 * views reachable under more than one field name. Both inflate overloads end in the private
 * constructor, which stores each alias and wraps the empty-state view in its own
 * EmptyStateBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.postermaker.R;

/**
 * A list screen with a banner frame, a loading view and an empty state (fragment_list_state).
 * rv and recyclerView are the one list; emptyView and emptyLayout the empty state's root.
 */
public final class EmptyStateBinding2 {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout rlAd;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EmptyStateBinding rvEmptyState;
    @NonNull
    public final View emptyView;
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final View loadingView;
    @NonNull
    public final ProgressBar progressBar;

    private EmptyStateBinding2(@NonNull FrameLayout root, @NonNull FrameLayout rlAd, @NonNull RecyclerView rv,
                               @NonNull View emptyState, @NonNull View loadingView, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.rlAd = rlAd;
        this.rv = rv;
        this.recyclerView = rv;
        // This runs inside the constructor, so any exception from EmptyStateBinding.bind
        // propagates out of inflate.
        this.rvEmptyState = EmptyStateBinding.bind(emptyState);
        this.emptyView = emptyState;
        this.emptyLayout = emptyState;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
    }

    @NonNull
    public static EmptyStateBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passes attachToParent as false, so the caller decides where the root goes.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static EmptyStateBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The root is inflated against parent but not attached, so its layout attributes become
        // layout params for that parent's type. It is added by hand below only when attachToParent
        // is true and a parent exists.
        View root = inflater.inflate(R.layout.fragment_list_state, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The root cast throws ClassCastException if the layout's top element is not a
        // FrameLayout.
        return new EmptyStateBinding2((FrameLayout) root, root.findViewById(R.id.rlAd), root.findViewById(R.id.rv),
                root.findViewById(R.id.rvEmptyState), root.findViewById(R.id.loadingView),
                root.findViewById(R.id.progressBar));
    }
}
