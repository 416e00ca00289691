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

import flipview.FlipViewBinding;

/**
 * Two constructors fill the same fields from two different layouts. The fields are declared as
 * View, ViewGroup, FrameLayout or Object so that both layouts fit, and the root is never stored.
 */
public final class CardRowBinding {
    public final View card;
    public final FrameLayout cardView;

    public final ViewGroup footer;
    public final View title;
    public final View divider;
    public final Object data;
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
        // In this layout each field gets the argument of the same name.
        this.header = header;
        this.data = data;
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
     * In this layout the cardView argument goes into content and the content argument into
     * cardView. Both are FrameLayouts.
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
        this.header = header;
        this.content = cardView;
        this.icon = icon;
        this.footer = footer;
        this.data = data;
        this.badge = badge;
        // In this layout title and card hold image views and divider holds a text view. Do not
        // cast a field by its name.
        this.title = title;
        this.card = card;
        this.divider = divider;
        this.cardView = content;
        this.progress = progress;
    }
}
