/*
 * Inflates frag_search_result and resolves six required child views under its root, binding the
 * included rvEmptyState view through EmptyStateBinding.bind. It returns them in an immutable
 * holder. Lookups run in a fixed order and stop at the first missing id, which a
 * NullPointerException reports by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;


/**
 * Holds the views of frag_search_result, including the included empty state.
 */
public final class SearchResultBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView addButton;

    @NonNull
    public final FrameLayout containerView;

    /**
     * bind builds this object, so its fields follow bind's mapping. containerView is the included
     * FrameLayout and rootView is its emptyStateMyClassesBtnContainer child.
     */
    @NonNull
    public final EmptyStateBinding emptyState;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialTextView searchResultText;

    public SearchResultBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView addButton,
            @NonNull FrameLayout containerView,
            @NonNull EmptyStateBinding emptyState,
            @NonNull ProgressBar progressBar,
            @NonNull MaterialTextView searchResultText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.addButton = addButton;
        this.containerView = containerView;
        this.emptyState = emptyState;
        this.progressBar = progressBar;
        this.searchResultText = searchResultText;
    }

    @NonNull
    public LinearLayout getRoot() {
        // This is the same instance as the rootView field. inflate left it detached, so the caller
        // has to attach it.
        return rootView;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent) {
        // With attachToRoot false, a non-null parent only supplies layout parameters, and a null
        // parent is accepted.
        View root = inflater.inflate(R.layout.frag_search_result, parent, false);
        int id = R.id.rv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recyclerView != null) {
            id = R.id.rvAddBtn;
            AppCompatImageView addButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (addButton != null) {
                id = R.id.rvContainer;
                FrameLayout containerView = (FrameLayout) ViewBindings.findChildViewById(root, id);
                if (containerView != null) {
                    id = R.id.rvEmptyState;
                    // The included view is fetched as a plain View. EmptyStateBinding.bind then
                    // casts it to FrameLayout and checks its own six children. A failure there
                    // throws with the inner id before rvProgressBar is tried.
                    View emptyState = ViewBindings.findChildViewById(root, id);
                    if (emptyState != null) {
                        EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(emptyState);
                        id = R.id.rvProgressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                        if (progressBar != null) {
                            id = R.id.searchResultTv;
                            MaterialTextView searchResultTextView = (MaterialTextView) ViewBindings.findChildViewById(root, id);
                            if (searchResultTextView != null) {
                                // The root is cast to LinearLayout only here, after every lookup
                                // has succeeded.
                                return new SearchResultBinding(
                                        (LinearLayout) root,
                                        recyclerView,
                                        addButton,
                                        containerView,
                                        emptyStateBinding,
                                        progressBar,
                                        searchResultTextView);
                            }
                        }
                    }
                }
            }
        }
        // id holds the id that was not found when the chain stopped. getResourceName turns it into
        // a readable name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
