/*
 * Holds the views of one of two layouts, picked by which constructor runs: the ConstraintLayout
 * constructor fills the collage screen's fields and the FrameLayout constructor fills the layer
 * list's fields. The root field is typed as ViewGroup so it can hold either root. A caller must
 * read only the fields that belong to the constructor it used, because the rest are null even
 * though they are final and unannotated.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.postermaker.collage.pagerlayout.LinePageIndicator;
import com.evlenor.postermaker.view.PathClipView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.woxthebox.draglistview.DragListView;

/**
 * Serves two layouts, each built by its caller: activity_collage (CollageActivity) and list_layout
 * (LayerListFragment). The other layout's fields stay null. list_layout's hintView, layLeft,
 * swipeRefreshLayout and txtNoLayers are required views but not kept: nothing reads them.
 */
public final class ActivityCollageBinding {
    /**
     * Set by both constructors, so getRoot returns a root whichever layout was bound.
     */
    @NonNull
    public final ViewGroup rootView;

    // activity_collage
    public final PathClipView container;
    public final LinePageIndicator indicator;
    public final MaterialToolbar mainToolbar;
    public final AppCompatImageView mainToolbarStartImg;
    public final MaterialTextView mainToolbarTitleTv;
    public final AppCompatTextView nextBtn;
    public final RecyclerView recycler;

    // list_layout
    public final DragListView dragListView;
    public final ImageView lImage;
    public final RelativeLayout layFrame;
    public final RelativeLayout layText;

    /**
     * Collage-screen constructor: every argument is stored, and the layer-list fields are nulled.
     */
    public ActivityCollageBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull PathClipView container,
                                  @NonNull LinePageIndicator indicator,
                                  @NonNull MaterialToolbar mainToolbar,
                                  @NonNull AppCompatImageView mainToolbarStartImg,
                                  @NonNull MaterialTextView mainToolbarTitleTv,
                                  @NonNull AppCompatTextView nextBtn,
                                  @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.container = container;
        this.indicator = indicator;
        this.mainToolbar = mainToolbar;
        this.mainToolbarStartImg = mainToolbarStartImg;
        this.mainToolbarTitleTv = mainToolbarTitleTv;
        this.nextBtn = nextBtn;
        this.recycler = recycler;
        // Java requires each final field to be assigned in every constructor, so the fields of the
        // other layout get explicit nulls here.
        this.dragListView = null;
        this.lImage = null;
        this.layFrame = null;
        this.layText = null;
    }

    /**
     * Layer-list constructor. Its root is a FrameLayout, and four of its nine arguments are only
     * checked as non-null, never stored.
     */
    public ActivityCollageBinding(@NonNull FrameLayout rootView,
                                  @NonNull View hintView,
                                  @NonNull DragListView dragListView,
                                  @NonNull ImageView lImage,
                                  @NonNull RelativeLayout layFrame,
                                  @NonNull RelativeLayout layLeft,
                                  @NonNull RelativeLayout layText,
                                  @NonNull LinearLayout swipeRefreshLayout,
                                  @NonNull TextView txtNoLayers) {
        this.rootView = rootView;
        // Each collage field is assigned null for the same final-field reason as in the first
        // constructor.
        this.container = null;
        this.indicator = null;
        this.mainToolbar = null;
        this.mainToolbarStartImg = null;
        this.mainToolbarTitleTv = null;
        this.nextBtn = null;
        this.recycler = null;
        this.dragListView = dragListView;
        this.lImage = lImage;
        this.layFrame = layFrame;
        this.layText = layText;
    }

    /**
     * Returns the root passed to whichever constructor ran, typed only as ViewGroup.
     */
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }
}
