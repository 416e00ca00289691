/*
 * Binds the template download screen, activity_edit, and exposes its views through generic fields
 * and through getters under the names its callers use. inflate finds each required view by id in a
 * fixed order, wraps the banner include with FlipViewBinding and passes everything to the first
 * constructor; a missing view stops the lookups and throws with that view's resource name. The
 * second constructor fills the same fields from a different set of view types and leaves
 * bannerAdView null, so code reading a field must know which constructor built the object.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.view.MyCardView;

import app.common.FlipViewBinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;

public final class CardRowBinding {
    public final View card;
    public final FrameLayout cardView;

    public final ViewGroup footer;
    public final View title;
    public final View divider;
    public final View data;
    /** The banner include of the download screen; null on the share screen. */
    public final FlipViewBinding bannerAdView;
    public final RelativeLayout root;
    public final ImageView icon;

    public final ImageView badge;

    public final View progress;

    public final ViewGroup content;

    public final View header;


    // LinearLayout-based component
    public CardRowBinding(LinearLayout header,
                          FlipViewBinding data,
                          ImageView icon,
                          LinearLayout content,
                          LinearLayout footer,
                          TextView title,
                          CardView card,
                          RelativeLayout root,
                          View divider,
                          MyCardView cardView,
                          ProgressBar progress,
                          ImageView badge) {
        this.root = root;
        this.bannerAdView = data;
        this.header = header;
        // data holds the include's root view, while bannerAdView keeps the include's whole
        // binding.
        this.data = data.getRoot();
        this.icon = icon;
        this.content = content;
        this.footer = footer;
        this.title = title;
        this.card = card;
        this.divider = divider;
        this.cardView = cardView;
        this.progress = progress;
        this.badge = badge;
    }

    /**
     * Fields are filled by position, not by view kind: here the MaterialToolbar goes into data,
     * the MaterialTextView into divider and the three AppCompatImageViews into badge, title and
     * card.
     */
    public CardRowBinding(RelativeLayout root,
                          MaterialButton header,
                          FrameLayout cardView,
                          ImageView icon,
                          RelativeLayout footer,
                          MaterialToolbar data,
                          AppCompatImageView badge,
                          AppCompatImageView title,
                          AppCompatImageView card,
                          MaterialTextView divider,
                          FrameLayout content,
                          RelativeLayout progress) {
        this.root = root;
        // This form has no banner include, so any reader of bannerAdView must check for null.
        this.bannerAdView = null;
        this.header = header;
        this.content = cardView;
        this.icon = icon;
        this.footer = footer;
        this.data = data;
        this.badge = badge;
        this.title = title;
        this.card = card;
        this.divider = divider;
        this.cardView = content;
        this.progress = progress;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    // The download screen's names (EditActivity, ActivityClickHandler) for the first form's views.

    /** Retry button; also the menu hidden while a download runs. */
    public View getBtnReTry() {
        return header;
    }

    /**
     * Returns the same header view as getBtnReTry, so hiding the menu also hides the retry button.
     */
    public View getMenuLayout() {
        return header;
    }

    public View getBtnEdit() {
        return title;
    }

    public ImageView getBtnClose() {
        return badge;
    }

    /** Overlay that blocks the preview while loading. */
    public View getLayDisableView() {
        return divider;
    }

    /**
     * Same view as getLayDisableView; showing the loading view also shows the blocking overlay.
     */
    public View getLoadingView() {
        return divider;
    }

    public View getProgressBar() {
        return progress;
    }

    public ViewGroup getDownloadLayout() {
        return footer;
    }

    public MyCardView getLayoutFHostFront() {
        // The cast holds for bindings built by inflate, whose cardView is the MyCardView found by
        // R.id.layoutFHostFront.
        return (MyCardView) cardView;
    }

    public ImageView getSampleImageView() {
        return icon;
    }

    /** Inflates activity_edit, the template download screen, without a parent. */
    @NonNull
    public static CardRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller adds getRoot() to its window.
        View rootView = inflater.inflate(R.layout.activity_edit, null, false);
        int id;
        // The labeled block lets each failed lookup break out with id still set to the view just
        // searched for, which leads to the single throw below; only a full set of views reaches
        // the return.
        missingId: {
            id = R.id.btnReTry;
            LinearLayout btnReTry = ViewBindings.findChildViewById(rootView, id);
            if (btnReTry == null) {
                break missingId;
            }
            id = R.id.bannerAdView;
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // The include's root is found first and then wrapped with FlipViewBinding.bind; a
            // missing include is reported as R.id.bannerAdView.
            FlipViewBinding bannerAdView = FlipViewBinding.bind(banner);
            id = R.id.sampleImageView;
            ImageView sampleImageView = ViewBindings.findChildViewById(rootView, id);
            if (sampleImageView == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.downloadLayout;
            LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
            if (downloadLayout == null) {
                break missingId;
            }
            id = R.id.btnEdit;
            TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }
            id = R.id.previewCard;
            CardView previewCard = ViewBindings.findChildViewById(rootView, id);
            if (previewCard == null) {
                break missingId;
            }
            id = R.id.layDisableView;
            View layDisableView = ViewBindings.findChildViewById(rootView, id);
            if (layDisableView == null) {
                break missingId;
            }
            id = R.id.layoutFHostFront;
            MyCardView layoutFHostFront = ViewBindings.findChildViewById(rootView, id);
            if (layoutFHostFront == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            // The root is cast to RelativeLayout only after all lookups, so a missing view is
            // reported before a wrong root type.
            return new CardRowBinding(btnReTry, bannerAdView, sampleImageView, contentLayout,
                    downloadLayout, btnEdit, previewCard, (RelativeLayout) rootView, layDisableView,
                    layoutFHostFront, progressBar, btnClose);
        }
        // Reached only through a break; id names the first view, in lookup order, that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
