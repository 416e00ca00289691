/*
 * Holds nine already-found home-screen views, and getRoot returns the LinearLayout root. Nothing
 * here inflates or searches, so every field is exactly what the caller passed to the public
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of frag_home. HomeFragment finds them and passes them in.
 */
public final class FragmentHomeBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView featuredRestaurantsRv;
    @NonNull
    public final ConstraintLayout homeHeaderContainer;
    @NonNull
    public final AppCompatImageView homeHeaderInAppBtn;
    @NonNull
    public final AppCompatImageView homeHeaderNavBtn;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatImageView homeSearchLayout;
    /**
     * Typed as plain View, so any view class is accepted for this slot.
     */
    @NonNull
    public final View homeStatusBar;
    @NonNull
    public final RecyclerView topMenuRv;

    /**
     * Assigns the arguments in parameter order. The NonNull annotations are lint hints, not
     * runtime checks, so a null argument is stored as given and fails only where that field is
     * later used.
     */
    public FragmentHomeBinding(@NonNull LinearLayout rootView,
                               @NonNull RecyclerView featuredRestaurantsRv,
                               @NonNull ConstraintLayout homeHeaderContainer,
                               @NonNull AppCompatImageView homeHeaderInAppBtn,
                               @NonNull AppCompatImageView homeHeaderNavBtn,
                               @NonNull ProgressBar progressBar,
                               @NonNull AppCompatImageView homeSearchLayout,
                               @NonNull View homeStatusBar,
                               @NonNull RecyclerView topMenuRv) {
        this.rootView = rootView;
        this.featuredRestaurantsRv = featuredRestaurantsRv;
        this.homeHeaderContainer = homeHeaderContainer;
        this.homeHeaderInAppBtn = homeHeaderInAppBtn;
        this.homeHeaderNavBtn = homeHeaderNavBtn;
        this.progressBar = progressBar;
        this.homeSearchLayout = homeSearchLayout;
        this.homeStatusBar = homeStatusBar;
        this.topMenuRv = topMenuRv;
    }

    /**
     * Returns the rootView instance given to the constructor, with no lookup or copy.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
