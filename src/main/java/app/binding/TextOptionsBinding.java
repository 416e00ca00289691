/*
 * Inflates dialog_save_options, finds twenty-five required views by id in one loop and passes them
 * with the root to the constructor, which keeps a subset as fields. The id array and the
 * constructor's parameter list share one order: ids[i] becomes parameter i + 1. Casts happen only
 * after every view is found, so a missing view is reported by name before any type mismatch.
 * Callers read the fields or use getEdWidth and getEdHeight.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;

import com.evlenor.postermaker.view.CustomeTextViewBold;

/**
 * Holds the save dialog's views. Keeps fifteen of the twenty-six views its constructor receives;
 * the labels, image and the other panels are passed in but not stored.
 */
public final class TextOptionsBinding {
    /**
     * The three alignment RadioButtons and boldCheck are kept, but their container alignPanel is
     * not.
     */
    @NonNull
    public final RadioButton alignLeftRadio;
    @NonNull
    public final RadioButton alignCenterRadio;
    @NonNull
    public final CheckBox boldCheck;
    @NonNull
    public final RadioButton alignRightRadio;
    @NonNull
    public final EditText heightInput;
    @NonNull
    public final EditText widthInput;
    @NonNull
    public final RelativeLayout colorPanel;
    @NonNull
    public final RelativeLayout strokePanel;
    @NonNull
    public final FrameLayout shadowFrame;
    @NonNull
    public final RelativeLayout paddingPanel;
    @NonNull
    public final LinearLayout root;
    /** The save formats: one of the three is checked. */
    @NonNull
    public final CheckBox pngCheck;
    @NonNull
    public final CheckBox jpegCheck;
    @NonNull
    public final CheckBox transparentCheck;
    /** Shown to non-purchasers who pick a premium option. */
    @NonNull
    public final View premiumLayout;

    /**
     * The parameters that are not stored (tabGroup, containerPadding, changeImg, sizePanel,
     * alignPanel, fontPanel, spacingPanel, opacityPanel and the three labels) are still required
     * by inflate, so removing one from the layout makes inflate throw.
     */
    public TextOptionsBinding(@NonNull LinearLayout root,
                              @NonNull CustomeTextViewBold tabGroup,
                              @NonNull CustomeTextViewBold containerPadding,
                              @NonNull RadioButton alignLeftRadio,
                              @NonNull RadioButton alignCenterRadio,
                              @NonNull CheckBox boldCheck,
                              @NonNull RadioButton alignRightRadio,
                              @NonNull EditText heightInput,
                              @NonNull EditText widthInput,
                              @NonNull ImageView changeImg,
                              @NonNull RelativeLayout sizePanel,
                              @NonNull RelativeLayout colorPanel,
                              @NonNull RelativeLayout strokePanel,
                              @NonNull FrameLayout shadowFrame,
                              @NonNull LinearLayout alignPanel,
                              @NonNull LinearLayout fontPanel,
                              @NonNull LinearLayout spacingPanel,
                              @NonNull LinearLayout opacityPanel,
                              @NonNull RelativeLayout paddingPanel,
                              @NonNull CustomeTextViewBold sizeLabel,
                              @NonNull CustomeTextViewBold spacingLabel,
                              @NonNull CustomeTextViewBold strokeLabel,
                              @NonNull CheckBox pngCheck,
                              @NonNull CheckBox jpegCheck,
                              @NonNull CheckBox transparentCheck,
                              @NonNull View premiumLayout) {
        // Only these fields are assigned. Adding a field for another argument needs an
        // assignment here too.
        this.alignLeftRadio = alignLeftRadio;
        this.alignCenterRadio = alignCenterRadio;
        this.boldCheck = boldCheck;
        this.alignRightRadio = alignRightRadio;
        this.heightInput = heightInput;
        this.widthInput = widthInput;
        this.colorPanel = colorPanel;
        this.strokePanel = strokePanel;
        this.shadowFrame = shadowFrame;
        this.paddingPanel = paddingPanel;
        this.root = root;
        this.pngCheck = pngCheck;
        this.jpegCheck = jpegCheck;
        this.transparentCheck = transparentCheck;
        this.premiumLayout = premiumLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** Width field (widthInput). */
    @NonNull
    public EditText getEdWidth() {
        // Returns the view found by R.id.hintInput, which inflate passes as widthInput.
        return widthInput;
    }

    /** Height field (heightInput). */
    @NonNull
    public EditText getEdHeight() {
        // Returns the view found by R.id.textInput, which inflate passes as heightInput.
        return heightInput;
    }

    /** Inflates dialog_save_options, the editor's save dialog, without a parent. */
    @NonNull
    public static TextOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_save_options, null, false);
        // This order must match the constructor after root: index i goes to parameter i + 1, e.g.
        // ids[6], R.id.textInput, becomes heightInput and ids[21], R.id.pngCheck, becomes
        // pngCheck; inserting an id shifts every later index used below.
        int[] ids = {R.id.tabGroup, R.id.containerPadding, R.id.alignLeftRadio, R.id.alignCenterRadio,
                R.id.boldCheck, R.id.alignRightRadio, R.id.textInput, R.id.hintInput, R.id.changeImg,
                R.id.sizePanel, R.id.colorPanel, R.id.strokePanel, R.id.shadowFrame, R.id.alignPanel,
                R.id.fontPanel, R.id.spacingPanel, R.id.opacityPanel, R.id.paddingPanel, R.id.sizeLabel,
                R.id.spacingLabel, R.id.strokeLabel, R.id.pngCheck, R.id.jpegCheck,
                R.id.transparentCheck, R.id.premiumLayout};
        // v is filled in array order, and no element is null once the loop completes.
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop stops at the first null and names that id, so later ids are not checked.
            v[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (v[i] == null) {
                String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each element is cast on its own; a view whose tag in the layout differs from the
        // expected class throws ClassCastException here, after the presence checks. v[24] is
        // passed uncast because premiumLayout is a plain View.
        return new TextOptionsBinding((LinearLayout) root, (CustomeTextViewBold) v[0],
                (CustomeTextViewBold) v[1], (RadioButton) v[2], (RadioButton) v[3], (CheckBox) v[4],
                (RadioButton) v[5], (EditText) v[6], (EditText) v[7], (ImageView) v[8],
                (RelativeLayout) v[9], (RelativeLayout) v[10], (RelativeLayout) v[11],
                (FrameLayout) v[12], (LinearLayout) v[13], (LinearLayout) v[14], (LinearLayout) v[15],
                (LinearLayout) v[16], (RelativeLayout) v[17], (CustomeTextViewBold) v[18],
                (CustomeTextViewBold) v[19], (CustomeTextViewBold) v[20], (CheckBox) v[21],
                (CheckBox) v[22], (CheckBox) v[23], v[24]);
    }
}
