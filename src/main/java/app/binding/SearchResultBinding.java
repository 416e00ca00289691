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

import app.util.ViewBinder;

import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;

import java.util.HashSet;

/**
 * Fields are typed Object, so they hold either the inflated views or the placeholder values from
 * the no-argument constructor. Callers cast them to the type they expect.
 */
public final class SearchResultBinding {

    public Object rootView;

    public Object recyclerView;

    public Object addButton;

    public Object containerView;

    public Object emptyState;

    public final Object progressBar;

    public Object searchResultText;

    // Starts with empty strings in the text slots and an empty set.
    public SearchResultBinding() {
        // With this constructor, rootView and recyclerView stay null. progressBar is final, so
        // each constructor assigns it exactly once.
        addButton = "";
        containerView = "";
        emptyState = "";
        // For an instance built here, progressBar holds a HashSet, not a ProgressBar. Casting it
        // to ProgressBar throws ClassCastException.
        progressBar = new HashSet<>();
        searchResultText = "";
    }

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

    /**
     * Inflates frag_search_result without attaching it. The root must be a LinearLayout, and it is
     * cast only after every lookup passes.
     */
    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.frag_search_result, parent, false);
        int id = R.id.rv;
        RecyclerView recyclerView = (RecyclerView) ViewBinder.findChildViewById(root, id);
        if (recyclerView != null) {
            id = R.id.rvAddBtn;
            AppCompatImageView addButton = (AppCompatImageView) ViewBinder.findChildViewById(root, id);
            if (addButton != null) {
                id = R.id.rvContainer;
                FrameLayout containerView = (FrameLayout) ViewBinder.findChildViewById(root, id);
                if (containerView != null) {
                    id = R.id.rvEmptyState;
                    View emptyState = ViewBinder.findChildViewById(root, id);
                    if (emptyState != null) {
                        // Throws its own NullPointerException, naming the child id, if the
                        // included empty-state layout lacks one of its views.
                        EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(emptyState);
                        id = R.id.rvProgressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBinder.findChildViewById(root, id);
                        if (progressBar != null) {
                            id = R.id.searchResultTv;
                            MaterialTextView searchResultTextView = (MaterialTextView) ViewBinder.findChildViewById(root, id);
                            if (searchResultTextView != null) {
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
        // id holds the id of the lookup that returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
