/*
 * Binds an already inflated panel that holds six SeekBars, three LinearLayouts, two RecyclerViews
 * and one ImageView that is only checked. bind walks the ids in a fixed order through nested ifs,
 * recording each in id before its lookup; the first missing one is named in a
 * NullPointerException. The binding keeps no root view, so callers hold their own reference to the
 * view they passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.postermaker.R;

import androidx.viewbinding.ViewBindings;

public final class TextBgBinding {
    /**
     * Every field is a required view, and bind only returns once all of them are found.
     */
    @NonNull
    public final SeekBar backgroundRoundSeek;
    @NonNull
    public final SeekBar paddingHorizontalSeek;
    @NonNull
    public final SeekBar paddingVerticalSeek;
    @NonNull
    public final LinearLayout bgColorLayout;
    @NonNull
    public final LinearLayout paddingLayout;
    @NonNull
    public final LinearLayout strokeLayout;
    @NonNull
    public final SeekBar strokeSeek;
    @NonNull
    public final RecyclerView bgColorList;
    @NonNull
    public final RecyclerView strokeColorList;
    @NonNull
    public final SeekBar strokeOpacitySeek;
    @NonNull
    public final SeekBar strokeWidthSeek;

    /**
     * Parameters follow bind's lookup order; the eleven arguments use only three types, so a
     * swapped pair compiles and binds the wrong control.
     */
    public TextBgBinding(@NonNull SeekBar backgroundRoundSeek,
                         @NonNull SeekBar paddingHorizontalSeek,
                         @NonNull SeekBar paddingVerticalSeek,
                         @NonNull LinearLayout bgColorLayout,
                         @NonNull LinearLayout paddingLayout,
                         @NonNull LinearLayout strokeLayout,
                         @NonNull SeekBar strokeSeek,
                         @NonNull RecyclerView bgColorList,
                         @NonNull RecyclerView strokeColorList,
                         @NonNull SeekBar strokeOpacitySeek,
                         @NonNull SeekBar strokeWidthSeek) {
        this.backgroundRoundSeek = backgroundRoundSeek;
        this.paddingHorizontalSeek = paddingHorizontalSeek;
        this.paddingVerticalSeek = paddingVerticalSeek;
        this.bgColorLayout = bgColorLayout;
        this.paddingLayout = paddingLayout;
        this.strokeLayout = strokeLayout;
        this.strokeSeek = strokeSeek;
        this.bgColorList = bgColorList;
        this.strokeColorList = strokeColorList;
        this.strokeOpacitySeek = strokeOpacitySeek;
        this.strokeWidthSeek = strokeWidthSeek;
    }

    /**
     * There is no inflate method here: root must already be inflated elsewhere, and every lookup
     * searches only its descendants.
     */
    @NonNull
    public static TextBgBinding bind(@NonNull View root) {
        int id = R.id.backgroundRoundSeek;
        SeekBar backgroundRoundSeek = (SeekBar) ViewBindings.findChildViewById(root, R.id.backgroundRoundSeek);
        if (backgroundRoundSeek != null) {
            // Field names do not follow the ids: R.id.paddingHorizontal fills
            // paddingHorizontalSeek, R.id.seekBar3 fills strokeSeek and R.id.txtBgStrokeSeek fills
            // strokeWidthSeek.
            id = R.id.paddingHorizontal;
            SeekBar paddingHorizontalSeek = (SeekBar) ViewBindings.findChildViewById(root, R.id.paddingHorizontal);
            if (paddingHorizontalSeek != null) {
                id = R.id.paddingVerticalSeek;
                SeekBar paddingVerticalSeek = (SeekBar) ViewBindings.findChildViewById(root, R.id.paddingVerticalSeek);
                if (paddingVerticalSeek != null) {
                    // R.id.rvTextBgColor, rvTextBgPadding and rvTextBgStroke are looked up as
                    // LinearLayouts; the two RecyclerViews come from text_bg_color_recycler and
                    // text_bg_stroke_color_recycler.
                    id = R.id.rvTextBgColor;
                    LinearLayout bgColorLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.rvTextBgColor);
                    if (bgColorLayout != null) {
                        id = R.id.rvTextBgPadding;
                        LinearLayout paddingLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.rvTextBgPadding);
                        if (paddingLayout != null) {
                            id = R.id.rvTextBgStroke;
                            LinearLayout strokeLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.rvTextBgStroke);
                            if (strokeLayout != null) {
                                // seekBar3 (strokeSeek) and txtBgStrokeSeek (strokeWidthSeek) are
                                // two separate SeekBars, and both are required.
                                id = R.id.seekBar3;
                                SeekBar strokeSeek = (SeekBar) ViewBindings.findChildViewById(root, R.id.seekBar3);
                                if (strokeSeek != null) {
                                    id = R.id.text_bg_color_recycler;
                                    RecyclerView bgColorList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.text_bg_color_recycler);
                                    if (bgColorList != null) {
                                        id = R.id.text_bg_stroke_color_recycler;
                                        // The two RecyclerViews differ only by id, so swapping
                                        // these two lookups would compile and bind each list to
                                        // the other's field.
                                        RecyclerView strokeColorList = (RecyclerView) ViewBindings.findChildViewById(root,
                                                R.id.text_bg_stroke_color_recycler);
                                        if (strokeColorList != null) {
                                            id = R.id.txtBgStrokeOpacitySeek;
                                            SeekBar strokeOpacitySeek = (SeekBar) ViewBindings.findChildViewById(root, R.id.txtBgStrokeOpacitySeek);
                                            if (strokeOpacitySeek != null) {
                                                id = R.id.txtBgStrokeSeek;
                                                SeekBar strokeWidthSeek = (SeekBar) ViewBindings.findChildViewById(root, R.id.txtBgStrokeSeek);
                                                if (strokeWidthSeek != null) {
                                                    // txt_opp only has to exist; the ImageView is not
                                                    // kept.
                                                    id = R.id.txt_opp;
                                                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.txt_opp) != null) {
                                                        RelativeLayout layout = (RelativeLayout) root;
                                                        return new TextBgBinding(backgroundRoundSeek, paddingHorizontalSeek,
                                                                paddingVerticalSeek, bgColorLayout, paddingLayout, strokeLayout,
                                                                strokeSeek, bgColorList, strokeColorList, strokeOpacitySeek,
                                                                strokeWidthSeek);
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
        // Reached when any check fails; id then holds that check's id, e.g. R.id.seekBar3 when
        // strokeSeek is absent.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
