/*
 * Inflates or binds item_list_category and keeps typed references to its outer container, card and
 * category name. inflate never lets the inflater attach the view; it adds the root to the parent
 * itself only when asked and a parent is given, then passes the root to bind. bind looks up the
 * three children in order and stops at the first one absent. getContainer and getTitle return the
 * same views as itemCourseContainer and catName.
 */
package app.itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.evlenor.postermaker.R;

/**
 * Holds the views of item_list_category, one category name in a card.
 */
public final class ListItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemCourseContainer;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView catName;

    public ListItemBinding(@NonNull LinearLayout rootView,
                           @NonNull LinearLayout itemCourseContainer,
                           @NonNull CardView card,
                           @NonNull TextView catName) {
        this.rootView = rootView;
        this.itemCourseContainer = itemCourseContainer;
        this.card = card;
        this.catName = catName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes the inflater return the item's own root, not the parent, while
        // the parent still supplies its layout params.
        View root = inflater.inflate(R.layout.item_list_category, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so after a break it names the lookup that failed.
        int id;
        missingId: {
            id = R.id.itemCourseContainer;
            LinearLayout itemCourseContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemCourseContainer == null) {
                break missingId;
            }
            id = R.id.itemClassInListContainer;
            // The card field is found by the id itemClassInListContainer; the layout must keep
            // that id for the lookup to succeed.
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            id = R.id.catName;
            TextView catName = ViewBindings.findChildViewById(rootView, id);
            if (catName == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ListItemBinding((LinearLayout) rootView, itemCourseContainer, card, catName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the first id not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** BgImageResultAdapter's name for itemCourseContainer. */
    @NonNull
    public LinearLayout getContainer() {
        return itemCourseContainer;
    }

    /** BgImageResultAdapter's name for catName. */
    @NonNull
    public TextView getTitle() {
        return catName;
    }
}
