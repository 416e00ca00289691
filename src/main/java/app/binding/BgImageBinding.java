/*
 * Inflates the activity_bg_image layout and keeps typed references to its toolbar, the two toolbar
 * images, the title text and two frame containers. The static inflate looks up each required view
 * by id in a fixed order and builds the binding only when every one is found; otherwise it throws,
 * naming the first missing id. Callers then read the public fields or the getters, two of which
 * return toolbar and titleText under other names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;

import androidx.viewbinding.ViewBindings;

public final class BgImageBinding {
    @NonNull
    public final AppCompatImageView endImage;
    public final RelativeLayout root;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final FrameLayout mainContainer;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatImageView startImage;
    @NonNull
    public final MaterialTextView titleText;

    /**
     * Views are stored as given; endImage and startImage share a type, so passing them in the
     * wrong order compiles but swaps the two icons.
     */
    public BgImageBinding(@NonNull RelativeLayout root,
                          @NonNull FrameLayout adContainer,
                          @NonNull FrameLayout mainContainer,
                          @NonNull MaterialToolbar toolbar,
                          @NonNull AppCompatImageView endImage,
                          @NonNull AppCompatImageView startImage,
                          @NonNull MaterialTextView titleText) {
        this.root = root;
        this.adContainer = adContainer;
        this.mainContainer = mainContainer;
        this.toolbar = toolbar;
        this.endImage = endImage;
        this.startImage = startImage;
        this.titleText = titleText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /** BGImageActivity's name for toolbar. */
    @NonNull
    public MaterialToolbar getMainToolbar() {
        return toolbar;
    }

    /** BGImageActivity's name for titleText. */
    @NonNull
    public MaterialTextView getTitle() {
        return titleText;
    }

    @NonNull
    public static BgImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must put getRoot() into its
        // window itself, for example through setContentView.
        final View root = inflater.inflate(R.layout.activity_bg_image, null, false);
        // The cast runs before any lookup, so a layout whose top view is not a RelativeLayout
        // fails here with ClassCastException instead of the missing-view message.
        RelativeLayout layout = (RelativeLayout) root;
        // id always holds the id about to be checked; on a null result the nested ifs fall through
        // to the throw with id naming that view, e.g. a missing toolbar leaves id at
        // R.id.mainToolbar.
        int id = R.id.frameLayoutCustomAd;
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.frameLayoutCustomAd);
        if (adContainer != null) {
            id = R.id.mainContainer;
            FrameLayout mainContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.mainContainer);
            if (mainContainer != null) {
                id = R.id.mainContentContainer;
                // mainContentContainer only has to exist; it is neither kept nor passed to the
                // constructor.
                if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.mainContentContainer) != null) {
                    id = R.id.mainToolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.mainToolbar);
                    if (toolbar != null) {
                        id = R.id.mainToolbarEndImg;
                        AppCompatImageView endImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.mainToolbarEndImg);
                        if (endImage != null) {
                            id = R.id.mainToolbarStartImg;
                            AppCompatImageView startImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.mainToolbarStartImg);
                            if (startImage != null) {
                                id = R.id.mainToolbarTitleTv;
                                MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.mainToolbarTitleTv);
                                if (titleText != null) {
                                    return new BgImageBinding(layout, adContainer, mainContainer, toolbar, endImage, startImage, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form, so the message reads like
        // com.evlenor.postermaker:id/mainToolbar.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
