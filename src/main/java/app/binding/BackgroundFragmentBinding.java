/*
 * Inflates the frag_background layout and resolves its child views by id into one immutable
 * holder, whose public final fields and getters hand those views to callers. inflate is the only
 * builder shown. It walks a fixed chain of twenty id lookups under the inflated root. It stops at
 * the first lookup that returns null and throws with that view's resource name, so a binding that
 * exists has every field set. The included empty-state block is handed to EmptyStateBinding.bind,
 * which runs its own chain of lookups and fails the same way. Several looked-up views are only
 * checked for presence and are not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;

/**
 * Every field is assigned once in the constructor and never reassigned, so a binding keeps
 * pointing at the same view instances for as long as it lives.
 */
public final class BackgroundFragmentBinding {

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton cameraButton;

    @NonNull
    public final MaterialButton colorButton;

    @NonNull
    public final RecyclerView featuredRestaurantsRecycler;

    @NonNull
    public final MaterialButton galleryButton;

    @NonNull
    public final AppCompatImageView imagePickerButton;

    @NonNull
    public final AppCompatImageView navButton;

    @NonNull
    public final ProgressBar newestClassesProgressBar;

    @NonNull
    public final AppCompatImageView searchButton;

    @NonNull
    public final View statusBar;

    @NonNull
    public final LinearLayout imageButtonContainer;

    @NonNull
    public final FrameLayout rlAd;

    /**
     * This is a separate nested binding built from the view with id rvEmptyState. Its views are
     * reached through it, for example rvEmptyState.textView, and are not copied onto this class.
     */
    @NonNull
    public final EmptyStateBinding rvEmptyState;

    @NonNull
    public final MaterialButton unsplashButton;

    /**
     * Arguments are matched by position, not by name, and inflate passes the views in exactly this
     * order. Four slots share the MaterialButton type and three share AppCompatImageView.
     * Reordering them here without changing the call in inflate would still compile, but it would
     * store views under the wrong fields.
     */
    public BackgroundFragmentBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton cameraButton,
            @NonNull MaterialButton colorButton,
            @NonNull RecyclerView featuredRestaurantsRecycler,
            @NonNull MaterialButton galleryButton,
            @NonNull AppCompatImageView imagePickerButton,
            @NonNull AppCompatImageView navButton,
            @NonNull ProgressBar newestClassesProgressBar,
            @NonNull AppCompatImageView searchButton,
            @NonNull View statusBar,
            @NonNull LinearLayout tabContainer,
            @NonNull FrameLayout adContainer,
            @NonNull EmptyStateBinding emptyState,
            @NonNull MaterialButton unsplashButton) {
        this.rootView = rootView;
        this.cameraButton = cameraButton;
        this.colorButton = colorButton;
        this.featuredRestaurantsRecycler = featuredRestaurantsRecycler;
        this.galleryButton = galleryButton;
        this.imagePickerButton = imagePickerButton;
        this.navButton = navButton;
        this.newestClassesProgressBar = newestClassesProgressBar;
        this.searchButton = searchButton;
        this.statusBar = statusBar;
        // The parameter named tabContainer lands in imageButtonContainer. inflate fills it from
        // the view with id imageBtnContainer.
        this.imageButtonContainer = tabContainer;
        // adContainer is stored as rlAd and emptyState as rvEmptyState. These field names follow
        // the layout ids rl_ad and rvEmptyState, not the parameter names.
        this.rlAd = adContainer;
        this.rvEmptyState = emptyState;
        this.unsplashButton = unsplashButton;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        // This is the same object as the public rootView field. inflate created it with
        // attachToRoot false, so the caller is the one who adds it to a parent.
        return rootView;
    }

    /** BackgroundFragment's name for featuredRestaurantsRecycler. */
    @NonNull
    public RecyclerView getRecycler() {
        // No lookup or copy happens here, so the getter and the field give the same instance.
        return featuredRestaurantsRecycler;
    }

    /** BackgroundFragment's name for imageButtonContainer, the bottom sheet. */
    @NonNull
    public LinearLayout getBottomSheetView() {
        return imageButtonContainer;
    }

    /**
     * Inflates frag_background with attachToRoot false. When parent is non-null it only supplies
     * layout parameters for the root, and the root is not added to it. A null parent is accepted.
     * A missing view ends in NullPointerException naming the first id not found. A found view of
     * another type ends in ClassCastException at its cast.
     */
    @NonNull
    public static BackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.frag_background, parent, false);
        // id is reassigned before every lookup and never after a success. When the chain stops, it
        // still holds the id of the view that was not found, and the getResourceName call at the
        // end depends on that.
        int id = R.id.cameraBtn;
        // ViewBindings.findChildViewById searches the descendants of root and returns null when no
        // view carries the id. That null is what each if below tests.
        MaterialButton cameraButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (cameraButton != null) {
            id = R.id.colorBtn;
            MaterialButton colorButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (colorButton != null) {
                id = R.id.featuredRestaurantsRv;
                RecyclerView featuredRestaurantsRv = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (featuredRestaurantsRv != null) {
                    id = R.id.galleryBtn;
                    MaterialButton galleryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                    if (galleryButton != null) {
                        id = R.id.headertext;
                        // headertext, homeHeaderContainer and, further down,
                        // homeHeaderNotificatonCircleView, rvBottom, searchLayout, searchRv and
                        // topMenuRv are looked up only to require that they exist. None of them is
                        // passed to the constructor, so the binding has no field for them.
                        MaterialTextView headerText = (MaterialTextView) ViewBindings.findChildViewById(root, id);
                        if (headerText != null) {
                            id = R.id.homeHeaderContainer;
                            ConstraintLayout homeHeaderContainer = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                            if (homeHeaderContainer != null) {
                                id = R.id.homeHeaderImagePickerBtn;
                                AppCompatImageView imagePickerButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                if (imagePickerButton != null) {
                                    id = R.id.homeHeaderNavBtn;
                                    AppCompatImageView navButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                    if (navButton != null) {
                                        id = R.id.homeHeaderNotificatonCircleView;
                                        MaterialTextView headerNotification = (MaterialTextView) ViewBindings.findChildViewById(root, id);
                                        if (headerNotification != null) {
                                            id = R.id.homeNewestClassesProgressBar;
                                            ProgressBar newestClassesProgressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                                            if (newestClassesProgressBar != null) {
                                                id = R.id.homeSearchLayout;
                                                AppCompatImageView searchButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                                if (searchButton != null) {
                                                    id = R.id.homeStatusBar;
                                                    // statusBar is taken as a plain View without a cast,
                                                    // so a view of any type with this id is accepted.
                                                    View statusBar = ViewBindings.findChildViewById(root, id);
                                                    if (statusBar != null) {
                                                        id = R.id.imageBtnContainer;
                                                        LinearLayout imageButtonContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                        if (imageButtonContainer != null) {
                                                            id = R.id.rl_ad;
                                                            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
                                                            if (adContainer != null) {
                                                                id = R.id.rvBottom;
                                                                RelativeLayout bottomHost = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                                                if (bottomHost != null) {
                                                                    id = R.id.rvEmptyState;
                                                                    // The included empty state is fetched as a plain
                                                                    // View and then bound on its own. If an id inside it
                                                                    // is missing, EmptyStateBinding.bind throws with
                                                                    // that inner id before this chain continues, so the
                                                                    // message names the inner view rather than
                                                                    // rvEmptyState.
                                                                    View emptyState = ViewBindings.findChildViewById(root, id);
                                                                    if (emptyState != null) {
                                                                        // bind casts this view to FrameLayout, so the
                                                                        // included layout's root has to be a FrameLayout or
                                                                        // this line throws ClassCastException.
                                                                        EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(emptyState);
                                                                        id = R.id.searchLayout;
                                                                        ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                                                                        if (searchLayout != null) {
                                                                            id = R.id.searchRv;
                                                                            RecyclerView searchRv = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                                            if (searchRv != null) {
                                                                                id = R.id.topMenuRv;
                                                                                RecyclerView topMenuRv = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                                                if (topMenuRv != null) {
                                                                                    id = R.id.unsplashBtn;
                                                                                    MaterialButton unsplashButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                    if (unsplashButton != null) {
                                                                                        // This line is reached only after all twenty lookups
                                                                                        // succeeded. The cast of root to CoordinatorLayout
                                                                                        // is the first point where the root's own type is
                                                                                        // checked.
                                                                                        return new BackgroundFragmentBinding(
                                                                                                (CoordinatorLayout) root,
                                                                                                cameraButton,
                                                                                                colorButton,
                                                                                                featuredRestaurantsRv,
                                                                                                galleryButton,
                                                                                                imagePickerButton,
                                                                                                navButton,
                                                                                                newestClassesProgressBar,
                                                                                                searchButton,
                                                                                                statusBar,
                                                                                                imageButtonContainer,
                                                                                                adContainer,
                                                                                                emptyStateBinding,
                                                                                                unsplashButton);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the saved id into its full name in the form package:type/entry, so
        // the message shows a readable view name rather than a number. It throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = root.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of inflate are not forced to catch it. A
        // layout that is out of step with this class fails on its first inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
