/*
 * Binds the views of two item layouts into one holder with a shared field set. bind works on an
 * already inflated item_edit_poster root, while inflate inflates item_more_sticker itself. Each
 * runs a chain of required id lookups, throws NullPointerException naming the first missing one,
 * and fills the fields through its own constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;
import com.evlenor.postermaker.view.MaxHeightLinearLayout;
import com.evlenor.postermaker.view.RoundishImageView;

public final class MoreStickerItemBinding {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ViewGroup rootGroup;

    @NonNull
    public final CardView cardView;

    /** item_edit_poster's root, which it sizes; null in item_more_sticker. */
    public final MaxHeightLinearLayout ratingText;

    @NonNull
    public final RoundishImageView image;

    @NonNull
    public final LinearLayout linearPro;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * bind uses this constructor. Its parameter order differs from the field order, with rootGroup
     * and linearPro first. bind passes the same root as both rootGroup and ratingText.
     */
    public MoreStickerItemBinding(@NonNull MaxHeightLinearLayout rootGroup, @NonNull LinearLayout linearPro,
                                  @NonNull ConstraintLayout rootView,
                                  @NonNull CardView cardView,
                                  @NonNull RoundishImageView image,
                                  @NonNull MaxHeightLinearLayout ratingText,
                                  @NonNull ProgressBar progressBar) {
        this.rootGroup = rootGroup;
        this.linearPro = linearPro;
        this.rootView = rootView;
        this.cardView = cardView;
        this.image = image;
        this.ratingText = ratingText;
        this.progressBar = progressBar;
    }

    /**
     * inflate uses this constructor. Both of the first two parameters take ConstraintLayout: root
     * goes to rootView and rootView goes to rootGroup, and inflate passes the same object to both.
     * ratingTv is accepted but not stored.
     */
    public MoreStickerItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootView,
                                  @NonNull CardView cardView,
                                  @NonNull MaterialTextView ratingTv,
                                  @NonNull RoundishImageView image,
                                  @NonNull LinearLayout linearPro,
                                  @NonNull ProgressBar progressBar) {
        this.rootView = root;
        this.rootGroup = rootView;
        this.cardView = cardView;
        this.ratingText = null;
        this.image = image;
        this.linearPro = linearPro;
        this.progressBar = progressBar;
    }

    /** item_edit_poster: the root is both rootGroup and ratingText; btnMenu is linearPro. */
    @NonNull
    public static MoreStickerItemBinding bind(@NonNull View root) {
        int id;
        // A labeled block replaces nested ifs. Each failed lookup breaks out with id still set to
        // the missing view's id. The success path returns inside the block, so the code after it
        // runs only after such a break.
        missingId: {
            id = R.id.cost_main;
            ConstraintLayout rootView = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (rootView == null) {
                break missingId;
            }
            id = R.id.cv_image;
            CardView cardView = (CardView) ViewBindings.findChildViewById(root, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.iv_image;
            RoundishImageView image = (RoundishImageView) ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }
            // The view with id btnMenu is stored in the field linearPro, whose name matches the id
            // used by item_more_sticker.
            id = R.id.btnMenu;
            LinearLayout linearPro = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (linearPro == null) {
                break missingId;
            }
            id = R.id.progressBar1;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root is cast only after all five lookups succeed. A root of another type fails
            // with ClassCastException, not the missing-view exception.
            MaxHeightLinearLayout group = (MaxHeightLinearLayout) root;
            return new MoreStickerItemBinding(group, linearPro, rootView, cardView, image, group, progressBar);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MoreStickerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_more_sticker, parent, false);
        int id;
        // Here the root is cast before any lookup, so a root of the wrong type fails before any id
        // is checked.
        ConstraintLayout rootView = (ConstraintLayout) root;

        id = R.id.cv_image;
        CardView cardView = (CardView) ViewBindings.findChildViewById(root, id);
        if (cardView != null) {
            id = R.id.itemCourseRatingTv;
            // itemCourseRatingTv must exist or inflate throws, even though the binding built from
            // this layout keeps ratingText null.
            MaterialTextView ratingText = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (ratingText != null) {
                id = R.id.iv_image;
                RoundishImageView image = (RoundishImageView) ViewBindings.findChildViewById(root, id);
                if (image != null) {
                    id = R.id.linearPro;
                    LinearLayout linearPro = (LinearLayout) ViewBindings.findChildViewById(root, id);
                    if (linearPro != null) {
                        id = R.id.progressBar1;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                        if (progressBar != null) {
                            return new MoreStickerItemBinding(
                                    rootView,
                                    rootView,
                                    cardView,
                                    ratingText,
                                    image,
                                    linearPro,
                                    progressBar);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
