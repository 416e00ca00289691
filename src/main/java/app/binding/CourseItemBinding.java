/*
 * Inflates the item_course layout and checks four required child views by id. It keeps three of
 * them, together with the root, in an immutable holder, and throws with the resource name of the
 * first missing view. The three-argument inflate wraps the two-argument one and can attach the
 * root to the parent afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;

public final class CourseItemBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The constructor sets this once, and inflate always passes 0. getRoot returns rootView for
     * every value, so variant does not change which view comes back.
     */
    public final int variant;

    @NonNull
    public final MaterialTextView featuredTitle;

    @NonNull
    public final RecyclerView classesRecycler;

    @NonNull
    public final MaterialButton viewAllButton;

    public CourseItemBinding(@NonNull ConstraintLayout rootView,
                             @NonNull MaterialTextView featuredTitle,
                             @NonNull RecyclerView classesRecycler,
                             @NonNull MaterialButton viewAllButton, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.featuredTitle = featuredTitle;
        this.classesRecycler = classesRecycler;
        this.viewAllButton = viewAllButton;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        switch (this.variant) {
            case 0: return rootView;
            default: return rootView;
        }
    }

    @NonNull
    public static CourseItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches the root. Attaching is a separate addView step that runs
        // only when attachToParent is true and parent is non-null. Passing true with a null parent
        // returns an unattached root without error.
        CourseItemBinding binding = inflate(inflater, parent);
        if (attachToParent && parent != null) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    @NonNull
    public static CourseItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent) {
        // attachToRoot false keeps the root detached here, which leaves the three-argument
        // overload to decide whether to add it.
        View root = inflater.inflate(R.layout.item_course, parent, false);
        int id = R.id.homeFeaturedTv;
        MaterialTextView featuredTitle = (MaterialTextView) ViewBindings.findChildViewById(root, id);
        if (featuredTitle != null) {
            id = R.id.homeNewestClasseRv;
            RecyclerView classesRecycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (classesRecycler != null) {
                id = R.id.homeNewestClassesProgressBar;
                // The progress bar with id homeNewestClassesProgressBar must exist or inflate
                // throws, but it is not stored in the binding.
                ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                if (loadingBar != null) {
                    id = R.id.homeViewAllNewestClassesBtn;
                    MaterialButton viewAllButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                    if (viewAllButton != null) {
                        return new CourseItemBinding(
                                (ConstraintLayout) root,
                                featuredTitle,
                                classesRecycler,
                                viewAllButton,0);
                    }
                }
            }
        }
        // When the chain stops early, id still holds the last id tried, which is the one that was
        // not found. getResourceName turns it into its full resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
