/*
 * Holds the views of an empty state, a search screen or a post item behind one shape of seven
 * View-typed fields, with three constructors that each map a different layout into those fields.
 * bind resolves the empty-state views inside an already inflated view, while inflateSearch and
 * inflateItemPost inflate frag_search and item_post themselves. Each factory walks its own chain
 * of required ids and throws NullPointerException naming the first one missing. Java overload
 * resolution picks the constructor from the static argument types, so what a field such as
 * textView holds depends on which factory built the object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;

public final class EmptyStateBinding {

    @NonNull
    public final ViewGroup rootView;
    @Nullable
    public final ViewGroup containerView;
    @Nullable
    public final View textView;
    @Nullable
    public final View titleView;
    @Nullable
    public final View imageView;
    @Nullable
    public final View primaryButton;
    @Nullable
    public final View secondaryButton;

    /**
     * bind selects this overload through its parameter types, which start with FrameLayout. The
     * FrameLayout root goes to containerView, while emptyStateMyClassesBtnContainer goes to
     * rootView.
     */
    public EmptyStateBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView emptyStateDescTV,
                             @NonNull AppCompatImageView emptyStateImg,
                             @NonNull MaterialButton emptyStateLoginBtn,
                             @NonNull MaterialButton emptyStateMyClassesBtn,
                             @NonNull FrameLayout emptyStateMyClassesBtnContainer,
                             @NonNull MaterialTextView emptyStatetitleTv) {
        this.containerView = rootView;
        this.textView = emptyStateDescTV;
        this.imageView = emptyStateImg;
        this.primaryButton = emptyStateLoginBtn;
        this.secondaryButton = emptyStateMyClassesBtn;
        this.rootView = emptyStateMyClassesBtnContainer;
        this.titleView = emptyStatetitleTv;
    }

    /**
     * inflateItemPost selects this overload. Its ConstraintLayout first argument fits neither
     * FrameLayout nor CoordinatorLayout, so only this ViewGroup-typed constructor matches.
     * Arguments are stored field by field in parameter order.
     */
    public EmptyStateBinding(@NonNull ViewGroup containerView, @Nullable ViewGroup rootView, @Nullable View textView,
                             @Nullable View titleView, @Nullable View imageView,
                             @Nullable LinearLayout primaryButton, @Nullable View secondaryButton) {
        this.containerView = containerView;
        this.rootView = rootView;
        this.textView = textView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * inflateSearch selects this overload through its CoordinatorLayout first argument. The search
     * edit text becomes titleView, the results RecyclerView becomes imageView, and the progress
     * bar becomes secondaryButton.
     */
    public EmptyStateBinding(@NonNull CoordinatorLayout coordinatorLayout, @Nullable MaterialButton searchBtn,
                             @Nullable FrameLayout searchBtnContainer,
                             @Nullable TextInputEditText searchEdtx, @Nullable RecyclerView searchRv,
                             @Nullable ProgressBar searchRvProgressBar, @Nullable MaterialTextView searchSuggestedTv) {
        this.rootView = coordinatorLayout;
        this.primaryButton = searchBtn;
        this.containerView = searchBtnContainer;
        this.titleView = searchEdtx;
        this.imageView = searchRv;
        this.secondaryButton = searchRvProgressBar;
        this.textView = searchSuggestedTv;
    }

    /**
     * Does not inflate anything. It searches below an existing view, such as an included layout
     * found by an outer binding, and casts that view to FrameLayout only after all six lookups
     * succeed.
     */
    @NonNull
    public static EmptyStateBinding bind(@NonNull View view) {
        int id = R.id.emptyStateDescTV;
        MaterialTextView emptyStateDescTV = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (emptyStateDescTV != null) {
            id = R.id.emptyStateImg;
            AppCompatImageView emptyStateImg = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (emptyStateImg != null) {
                id = R.id.emptyStateLoginBtn;
                MaterialButton emptyStateLoginBtn = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (emptyStateLoginBtn != null) {
                    id = R.id.emptyStateMyClassesBtn;
                    MaterialButton emptyStateMyClassesBtn = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (emptyStateMyClassesBtn != null) {
                        id = R.id.emptyStateMyClassesBtnContainer;
                        FrameLayout emptyStateMyClassesBtnContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (emptyStateMyClassesBtnContainer != null) {
                            id = R.id.emptyStatetitleTv;
                            MaterialTextView emptyStatetitleTv = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                            if (emptyStatetitleTv != null) {
                                return new EmptyStateBinding((FrameLayout) view, emptyStateDescTV, emptyStateImg,
                                        emptyStateLoginBtn, emptyStateMyClassesBtn, emptyStateMyClassesBtnContainer,
                                        emptyStatetitleTv);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first id that was not found. When this runs inside an outer inflate, the
        // exception passes through it, so the message names this inner view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates frag_search without attaching it to parentView, and parentView may be null. The
     * root is cast to CoordinatorLayout only after all six lookups succeed.
     */
    @NonNull
    public static EmptyStateBinding inflateSearch(@NonNull LayoutInflater inflater, @Nullable ViewGroup parentView) {
        View view = inflater.inflate(R.layout.frag_search, parentView, false);
        int id = R.id.searchBtn;
        MaterialButton searchBtn = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (searchBtn != null) {
            id = R.id.searchBtnContainer;
            FrameLayout searchBtnContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (searchBtnContainer != null) {
                id = R.id.searchEdtx;
                TextInputEditText searchEdtx = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                if (searchEdtx != null) {
                    id = R.id.searchRv;
                    RecyclerView searchRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (searchRv != null) {
                        id = R.id.searchRvProgressBar;
                        ProgressBar searchRvProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (searchRvProgressBar != null) {
                            id = R.id.searchSuggestedTv;
                            MaterialTextView searchSuggestedTv = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                            if (searchSuggestedTv != null) {
                                return new EmptyStateBinding((CoordinatorLayout) view, searchBtn, searchBtnContainer,
                                        searchEdtx, searchRv, searchRvProgressBar, searchSuggestedTv);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EmptyStateBinding inflateItemPost(@NonNull LayoutInflater inflater, @Nullable ViewGroup parentView) {
        View view = inflater.inflate(R.layout.item_post, parentView, false);
        int id = R.id.cv_image;
        // The root is cast to ConstraintLayout right after cv_image is found. A root of another
        // type therefore fails with ClassCastException before the remaining ids are checked.
        CardView cvImage = (CardView) ViewBindings.findChildViewById(view, id);
        if (cvImage != null) {
            ConstraintLayout rootView = (ConstraintLayout) view;
            id = R.id.itemCourseImg;
            // itemCourseImg is kept as a plain View with no cast, so a view of any type with this
            // id is accepted.
            View itemCourseImg = ViewBindings.findChildViewById(view, id);
            if (itemCourseImg != null) {
                id = R.id.itemCourseImgProgressBar;
                ProgressBar itemCourseImgProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (itemCourseImgProgressBar != null) {
                    id = R.id.lvPro;
                    LinearLayout lvPro = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (lvPro != null) {
                        id = R.id.lvViewAll;
                        LinearLayout lvViewAll = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (lvViewAll != null) {
                            // rootView is passed twice and becomes both containerView and
                            // textView, while cvImage becomes rootView. The rest maps as follows:
                            // titleView is itemCourseImg, imageView is the progress bar,
                            // primaryButton is lvPro and secondaryButton is lvViewAll.
                            return new EmptyStateBinding(rootView, cvImage, rootView,
                                    itemCourseImg, itemCourseImgProgressBar, lvPro,
                                    lvViewAll);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
