/*
 * Inflates or binds the activity_erase layout and keeps a typed public field for every view it
 * looks up, plus the root. Both inflate overloads end in bind, which checks each required id in
 * one fixed order and throws on the first one missing, so a binding exists only when the whole
 * layout is present. The getters at the end return existing fields under the names the erase
 * callbacks use; they add no views and no state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.evlenor.postermaker.R;

/**
 * Holds the views of activity_erase, the background eraser: header with undo and redo, the picture,
 * the mode buttons and each mode's sliders.
 */
public final class EditorPanelBinding {
    /**
     * Always the view passed to bind, cast to RelativeLayout; getRoot returns this same object.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView homeHeaderNavBtn;

    @NonNull
    public final TextView headertext;

    @NonNull
    public final AppCompatImageView homeHeaderImagePickerBtn;

    /**
     * btnUndo is also returned by getBtnAlign, and btnRedo by getBtnDelete, so each of the two
     * buttons has two access names.
     */
    @NonNull
    public final ImageButton btnUndo;

    @NonNull
    public final TextView labelH;

    @NonNull
    public final ImageButton btnRedo;

    @NonNull
    public final TextView labelF;

    @NonNull
    public final ImageView tbgImg;

    @NonNull
    public final RelativeLayout mainRel;

    @NonNull
    public final RelativeLayout relDesc;

    @NonNull
    public final TextView txtDesc;

    @NonNull
    public final RelativeLayout relColor;

    @NonNull
    public final RelativeLayout relBw;

    @NonNull
    public final RelativeLayout relLasso;

    @NonNull
    public final FrameLayout rlAd;

    @NonNull
    public final RelativeLayout rvUp;

    @NonNull
    public final RelativeLayout relDown;

    @NonNull
    public final ImageView upRelArrow;

    @NonNull
    public final RelativeLayout relAuto;

    /**
     * Containers such as layOffsetSeek, layThresholdSeek and layLassoCut are kept as fields, so
     * callers can change their visibility without a new lookup.
     */
    @NonNull
    public final LinearLayout layOffsetSeek;

    /**
     * offsetSeekbar, offsetSeekbar1 and offsetSeekbar2 are three distinct views with ids of the
     * same names; only offsetSeekbar has a getter (getSeekSize).
     */
    @NonNull
    public final SeekBar offsetSeekbar;

    @NonNull
    public final SeekBar radiusSeekbar;

    @NonNull
    public final ImageButton btnBrush;

    @NonNull
    public final LinearLayout layThresholdSeek;

    @NonNull
    public final SeekBar offsetSeekbar1;

    @NonNull
    public final SeekBar thresholdSeekbar;

    @NonNull
    public final LinearLayout layLassoCut;

    @NonNull
    public final LinearLayout offsetSeekbarLay;

    @NonNull
    public final SeekBar offsetSeekbar2;

    @NonNull
    public final LinearLayout insideCutLay;

    @NonNull
    public final LinearLayout outsideCutLay;

    @NonNull
    public final RelativeLayout relAutoBtn;

    @NonNull
    public final ImageButton btnAuto;

    @NonNull
    public final TextView txtAuto1;

    @NonNull
    public final RelativeLayout relEraseBtn;

    @NonNull
    public final ImageButton btnErase;

    @NonNull
    public final TextView txtErase1;

    @NonNull
    public final RelativeLayout relLassoBtn;

    @NonNull
    public final ImageButton btnLasso;

    @NonNull
    public final TextView txtLasso1;

    @NonNull
    public final RelativeLayout relRestoreBtn;

    @NonNull
    public final ImageButton btnRestore;

    @NonNull
    public final TextView txtRestore1;

    @NonNull
    public final ImageButton btnZoom;

    @NonNull
    public final TextView txtZoom1;

    /**
     * btn_bg, btn_up and btn_zoom are ImageButtons like the mode buttons; each is kept in a field
     * and none has a getter.
     */
    @NonNull
    public final ImageButton btnBg;

    @NonNull
    public final LinearLayout relDownBtns;

    @NonNull
    public final ImageButton btnUp;

    /**
     * Each mode has two text views: e.g. txtAuto1 and autoTxt come from the separate ids
     * R.id.txtAuto1 and R.id.autoTxt, and both are required.
     */
    @NonNull
    public final TextView autoTxt;

    @NonNull
    public final TextView eraseTxt;

    @NonNull
    public final TextView txtLasso;

    @NonNull
    public final TextView restoreTxt;

    @NonNull
    public final TextView zoomTxt;

    /**
     * Arguments are taken and stored in bind's lookup order; many share a type (ImageButton,
     * TextView, RelativeLayout, SeekBar), so a reordered call compiles yet binds views to the
     * wrong fields.
     */
    public EditorPanelBinding(@NonNull RelativeLayout rootView,
                              @NonNull AppCompatImageView homeHeaderNavBtn,
                              @NonNull TextView headertext,
                              @NonNull AppCompatImageView homeHeaderImagePickerBtn,
                              @NonNull ImageButton btnUndo,
                              @NonNull TextView labelH,
                              @NonNull ImageButton btnRedo,
                              @NonNull TextView labelF,
                              @NonNull ImageView tbgImg,
                              @NonNull RelativeLayout mainRel,
                              @NonNull RelativeLayout relDesc,
                              @NonNull TextView txtDesc,
                              @NonNull RelativeLayout relColor,
                              @NonNull RelativeLayout relBw,
                              @NonNull RelativeLayout relLasso,
                              @NonNull FrameLayout rlAd,
                              @NonNull RelativeLayout rvUp,
                              @NonNull RelativeLayout relDown,
                              @NonNull ImageView upRelArrow,
                              @NonNull RelativeLayout relAuto,
                              @NonNull LinearLayout layOffsetSeek,
                              @NonNull SeekBar offsetSeekbar,
                              @NonNull SeekBar radiusSeekbar,
                              @NonNull ImageButton btnBrush,
                              @NonNull LinearLayout layThresholdSeek,
                              @NonNull SeekBar offsetSeekbar1,
                              @NonNull SeekBar thresholdSeekbar,
                              @NonNull LinearLayout layLassoCut,
                              @NonNull LinearLayout offsetSeekbarLay,
                              @NonNull SeekBar offsetSeekbar2,
                              @NonNull LinearLayout insideCutLay,
                              @NonNull LinearLayout outsideCutLay,
                              @NonNull RelativeLayout relAutoBtn,
                              @NonNull ImageButton btnAuto,
                              @NonNull TextView txtAuto1,
                              @NonNull RelativeLayout relEraseBtn,
                              @NonNull ImageButton btnErase,
                              @NonNull TextView txtErase1,
                              @NonNull RelativeLayout relLassoBtn,
                              @NonNull ImageButton btnLasso,
                              @NonNull TextView txtLasso1,
                              @NonNull RelativeLayout relRestoreBtn,
                              @NonNull ImageButton btnRestore,
                              @NonNull TextView txtRestore1,
                              @NonNull ImageButton btnZoom,
                              @NonNull TextView txtZoom1,
                              @NonNull ImageButton btnBg,
                              @NonNull LinearLayout relDownBtns,
                              @NonNull ImageButton btnUp,
                              @NonNull TextView autoTxt,
                              @NonNull TextView eraseTxt,
                              @NonNull TextView txtLasso,
                              @NonNull TextView restoreTxt,
                              @NonNull TextView zoomTxt) {
        // Every parameter is stored unchanged in the field of the same name; nothing is checked
        // here, so the presence checks happen only in bind.
        this.rootView = rootView;
        this.homeHeaderNavBtn = homeHeaderNavBtn;
        this.headertext = headertext;
        this.homeHeaderImagePickerBtn = homeHeaderImagePickerBtn;
        this.btnUndo = btnUndo;
        this.labelH = labelH;
        this.btnRedo = btnRedo;
        this.labelF = labelF;
        this.tbgImg = tbgImg;
        this.mainRel = mainRel;
        this.relDesc = relDesc;
        this.txtDesc = txtDesc;
        this.relColor = relColor;
        this.relBw = relBw;
        this.relLasso = relLasso;
        this.rlAd = rlAd;
        this.rvUp = rvUp;
        this.relDown = relDown;
        this.upRelArrow = upRelArrow;
        this.relAuto = relAuto;
        this.layOffsetSeek = layOffsetSeek;
        this.offsetSeekbar = offsetSeekbar;
        this.radiusSeekbar = radiusSeekbar;
        this.btnBrush = btnBrush;
        this.layThresholdSeek = layThresholdSeek;
        this.offsetSeekbar1 = offsetSeekbar1;
        this.thresholdSeekbar = thresholdSeekbar;
        this.layLassoCut = layLassoCut;
        this.offsetSeekbarLay = offsetSeekbarLay;
        this.offsetSeekbar2 = offsetSeekbar2;
        this.insideCutLay = insideCutLay;
        this.outsideCutLay = outsideCutLay;
        this.relAutoBtn = relAutoBtn;
        this.btnAuto = btnAuto;
        this.txtAuto1 = txtAuto1;
        this.relEraseBtn = relEraseBtn;
        this.btnErase = btnErase;
        this.txtErase1 = txtErase1;
        this.relLassoBtn = relLassoBtn;
        this.btnLasso = btnLasso;
        this.txtLasso1 = txtLasso1;
        this.relRestoreBtn = relRestoreBtn;
        this.btnRestore = btnRestore;
        this.txtRestore1 = txtRestore1;
        this.btnZoom = btnZoom;
        this.txtZoom1 = txtZoom1;
        this.btnBg = btnBg;
        this.relDownBtns = relDownBtns;
        this.btnUp = btnUp;
        this.autoTxt = autoTxt;
        this.eraseTxt = eraseTxt;
        this.txtLasso = txtLasso;
        this.restoreTxt = restoreTxt;
        this.zoomTxt = zoomTxt;
    }

    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view bind received, which is the one to pass to setContentView or add to a
        // parent.
        return rootView;
    }

    @NonNull
    public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attaching; the root then gets no LayoutParams from a
        // parent, so the caller supplies them when adding it.
        return inflate(inflater, null, false);
    }

    /**
     * Entry point for inflating into a parent; parent may be null, in which case attachToParent
     * has no effect.
     */
    @NonNull
    public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here: the inflater still uses a given parent to build the
        // root's LayoutParams, and inflating with true would return the parent instead of the
        // layout's root.
        View root = inflater.inflate(R.layout.activity_erase, parent, false);
        // Attaching is done by hand only when a parent exists; attachToParent true with a null
        // parent is ignored.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing, the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on a view inflated elsewhere, including one already in a window; it only reads the
     * tree and does not attach or change any view.
     */
    @NonNull
    public static EditorPanelBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every failed lookup breaks out with id still set to the missing view, and
        // only a run in which all lookups succeed reaches the return.
        missingId: {
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null for a root that is not a ViewGroup.
            id = R.id.homeHeaderNavBtn;
            AppCompatImageView homeHeaderNavBtn = ViewBindings.findChildViewById(rootView, id);
            if (homeHeaderNavBtn == null) {
                break missingId;
            }
            // Each step sets id before its lookup; that order must stay, so a failing step reports
            // its own id and not the previous one.
            id = R.id.headertext;
            TextView headertext = ViewBindings.findChildViewById(rootView, id);
            if (headertext == null) {
                break missingId;
            }
            id = R.id.homeHeaderImagePickerBtn;
            AppCompatImageView homeHeaderImagePickerBtn = ViewBindings.findChildViewById(rootView, id);
            if (homeHeaderImagePickerBtn == null) {
                break missingId;
            }
            // Ids here mix styles: btn_undo and rel_down are snake_case while the fields are
            // camelCase, so renaming a view means changing both the R.id name here and the field.
            id = R.id.btn_undo;
            ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }
            id = R.id.labelH;
            TextView labelH = ViewBindings.findChildViewById(rootView, id);
            if (labelH == null) {
                break missingId;
            }
            id = R.id.btn_redo;
            ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                break missingId;
            }
            id = R.id.labelF;
            TextView labelF = ViewBindings.findChildViewById(rootView, id);
            if (labelF == null) {
                break missingId;
            }
            // Lookups run in the order the constructor takes its arguments; a new view needs one
            // more check here, one parameter, one field and one assignment, all kept in that same
            // order.
            id = R.id.tbgImg;
            ImageView tbgImg = ViewBindings.findChildViewById(rootView, id);
            if (tbgImg == null) {
                break missingId;
            }
            id = R.id.mainRel;
            RelativeLayout mainRel = ViewBindings.findChildViewById(rootView, id);
            if (mainRel == null) {
                break missingId;
            }
            id = R.id.relDesc;
            RelativeLayout relDesc = ViewBindings.findChildViewById(rootView, id);
            if (relDesc == null) {
                break missingId;
            }
            // relDesc and txtDesc are separate lookups; the text view is found anywhere under the
            // root, not only inside relDesc.
            id = R.id.txtDesc;
            TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDesc == null) {
                break missingId;
            }
            id = R.id.relColor;
            RelativeLayout relColor = ViewBindings.findChildViewById(rootView, id);
            if (relColor == null) {
                break missingId;
            }
            id = R.id.relBw;
            RelativeLayout relBw = ViewBindings.findChildViewById(rootView, id);
            if (relBw == null) {
                break missingId;
            }
            id = R.id.relLasso;
            RelativeLayout relLasso = ViewBindings.findChildViewById(rootView, id);
            if (relLasso == null) {
                break missingId;
            }
            // rl_ad is typed FrameLayout while most containers here are RelativeLayout; if its tag
            // in the layout changes but this type does not, the assignment throws
            // ClassCastException.
            id = R.id.rl_ad;
            FrameLayout rlAd = ViewBindings.findChildViewById(rootView, id);
            if (rlAd == null) {
                break missingId;
            }
            id = R.id.rvUp;
            // rvUp and rel_down are adjacent lookups of two RelativeLayouts with ids in different
            // naming styles, so check the exact R.id name when editing either one.
            RelativeLayout rvUp = ViewBindings.findChildViewById(rootView, id);
            if (rvUp == null) {
                break missingId;
            }
            id = R.id.rel_down;
            RelativeLayout relDown = ViewBindings.findChildViewById(rootView, id);
            if (relDown == null) {
                break missingId;
            }
            id = R.id.upRelArrow;
            ImageView upRelArrow = ViewBindings.findChildViewById(rootView, id);
            if (upRelArrow == null) {
                break missingId;
            }
            // relAuto (R.id.relAuto) and relAutoBtn (R.id.rel_auto_btn) are two different views
            // with similar names.
            id = R.id.relAuto;
            RelativeLayout relAuto = ViewBindings.findChildViewById(rootView, id);
            if (relAuto == null) {
                break missingId;
            }
            id = R.id.layOffsetSeek;
            LinearLayout layOffsetSeek = ViewBindings.findChildViewById(rootView, id);
            if (layOffsetSeek == null) {
                break missingId;
            }
            // If two views in the layout shared one of these ids, every lookup of that id would
            // return the first match under the earliest child of the root.
            id = R.id.offsetSeekbar;
            SeekBar offsetSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (offsetSeekbar == null) {
                break missingId;
            }
            id = R.id.radiusSeekbar;
            SeekBar radiusSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (radiusSeekbar == null) {
                break missingId;
            }
            // btn_brush is required like the seekbars around it; it has a field but no getter.
            id = R.id.btn_brush;
            ImageButton btnBrush = ViewBindings.findChildViewById(rootView, id);
            if (btnBrush == null) {
                break missingId;
            }
            id = R.id.layThresholdSeek;
            LinearLayout layThresholdSeek = ViewBindings.findChildViewById(rootView, id);
            if (layThresholdSeek == null) {
                break missingId;
            }
            id = R.id.offsetSeekbar1;
            SeekBar offsetSeekbar1 = ViewBindings.findChildViewById(rootView, id);
            if (offsetSeekbar1 == null) {
                break missingId;
            }
            id = R.id.thresholdSeekbar;
            SeekBar thresholdSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (thresholdSeekbar == null) {
                break missingId;
            }
            id = R.id.layLassoCut;
            LinearLayout layLassoCut = ViewBindings.findChildViewById(rootView, id);
            if (layLassoCut == null) {
                break missingId;
            }
            id = R.id.offsetSeekbarLay;
            LinearLayout offsetSeekbarLay = ViewBindings.findChildViewById(rootView, id);
            if (offsetSeekbarLay == null) {
                break missingId;
            }
            id = R.id.offsetSeekbar2;
            SeekBar offsetSeekbar2 = ViewBindings.findChildViewById(rootView, id);
            if (offsetSeekbar2 == null) {
                break missingId;
            }
            // inside_cut_lay and outside_cut_lay are two separate required views; both must be in
            // the layout for bind to succeed, whether or not they are visible.
            id = R.id.inside_cut_lay;
            LinearLayout insideCutLay = ViewBindings.findChildViewById(rootView, id);
            if (insideCutLay == null) {
                break missingId;
            }
            id = R.id.outside_cut_lay;
            LinearLayout outsideCutLay = ViewBindings.findChildViewById(rootView, id);
            if (outsideCutLay == null) {
                break missingId;
            }
            id = R.id.rel_auto_btn;
            RelativeLayout relAutoBtn = ViewBindings.findChildViewById(rootView, id);
            if (relAutoBtn == null) {
                break missingId;
            }
            id = R.id.btn_auto;
            ImageButton btnAuto = ViewBindings.findChildViewById(rootView, id);
            if (btnAuto == null) {
                break missingId;
            }
            id = R.id.txtAuto1;
            TextView txtAuto1 = ViewBindings.findChildViewById(rootView, id);
            if (txtAuto1 == null) {
                break missingId;
            }
            id = R.id.rel_erase_btn;
            RelativeLayout relEraseBtn = ViewBindings.findChildViewById(rootView, id);
            if (relEraseBtn == null) {
                break missingId;
            }
            id = R.id.btn_erase;
            ImageButton btnErase = ViewBindings.findChildViewById(rootView, id);
            if (btnErase == null) {
                break missingId;
            }
            id = R.id.txtErase1;
            TextView txtErase1 = ViewBindings.findChildViewById(rootView, id);
            if (txtErase1 == null) {
                break missingId;
            }
            id = R.id.rel_lasso_btn;
            RelativeLayout relLassoBtn = ViewBindings.findChildViewById(rootView, id);
            if (relLassoBtn == null) {
                break missingId;
            }
            id = R.id.btn_lasso;
            ImageButton btnLasso = ViewBindings.findChildViewById(rootView, id);
            if (btnLasso == null) {
                break missingId;
            }
            id = R.id.txtLasso1;
            TextView txtLasso1 = ViewBindings.findChildViewById(rootView, id);
            if (txtLasso1 == null) {
                break missingId;
            }
            id = R.id.rel_restore_btn;
            RelativeLayout relRestoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (relRestoreBtn == null) {
                break missingId;
            }
            id = R.id.btn_restore;
            ImageButton btnRestore = ViewBindings.findChildViewById(rootView, id);
            if (btnRestore == null) {
                break missingId;
            }
            id = R.id.txtRestore1;
            TextView txtRestore1 = ViewBindings.findChildViewById(rootView, id);
            if (txtRestore1 == null) {
                break missingId;
            }
            id = R.id.btn_zoom;
            ImageButton btnZoom = ViewBindings.findChildViewById(rootView, id);
            if (btnZoom == null) {
                break missingId;
            }
            id = R.id.txtZoom1;
            TextView txtZoom1 = ViewBindings.findChildViewById(rootView, id);
            if (txtZoom1 == null) {
                break missingId;
            }
            id = R.id.btn_bg;
            ImageButton btnBg = ViewBindings.findChildViewById(rootView, id);
            if (btnBg == null) {
                break missingId;
            }
            // relDownBtns is looked up as a LinearLayout, while relDown (rel_down) is a
            // RelativeLayout; the declared type must match the layout's tag.
            id = R.id.relDownBtns;
            LinearLayout relDownBtns = ViewBindings.findChildViewById(rootView, id);
            if (relDownBtns == null) {
                break missingId;
            }
            // Like every view here, btn_up is required: a layout variant that drops a button must
            // also drop its lookup, parameter and field, or bind throws.
            id = R.id.btn_up;
            ImageButton btnUp = ViewBindings.findChildViewById(rootView, id);
            if (btnUp == null) {
                break missingId;
            }
            id = R.id.autoTxt;
            TextView autoTxt = ViewBindings.findChildViewById(rootView, id);
            if (autoTxt == null) {
                break missingId;
            }
            id = R.id.eraseTxt;
            TextView eraseTxt = ViewBindings.findChildViewById(rootView, id);
            if (eraseTxt == null) {
                break missingId;
            }
            id = R.id.txtLasso;
            TextView txtLasso = ViewBindings.findChildViewById(rootView, id);
            if (txtLasso == null) {
                break missingId;
            }
            id = R.id.restoreTxt;
            TextView restoreTxt = ViewBindings.findChildViewById(rootView, id);
            if (restoreTxt == null) {
                break missingId;
            }
            // zoomTxt is the last lookup, so it is checked only after every other view has been
            // found.
            id = R.id.zoomTxt;
            TextView zoomTxt = ViewBindings.findChildViewById(rootView, id);
            if (zoomTxt == null) {
                break missingId;
            }
            // The root is cast only after all lookups, so a layout that has every view but a
            // different root type throws ClassCastException rather than the missing-view message.
            return new EditorPanelBinding((RelativeLayout) rootView, homeHeaderNavBtn, headertext,
                    homeHeaderImagePickerBtn, btnUndo, labelH, btnRedo, labelF, tbgImg, mainRel,
                    relDesc, txtDesc, relColor, relBw, relLasso, rlAd, rvUp, relDown, upRelArrow,
                    relAuto, layOffsetSeek, offsetSeekbar, radiusSeekbar, btnBrush,
                    layThresholdSeek, offsetSeekbar1, thresholdSeekbar, layLassoCut,
                    offsetSeekbarLay, offsetSeekbar2, insideCutLay, outsideCutLay, relAutoBtn,
                    btnAuto, txtAuto1, relEraseBtn, btnErase, txtErase1, relLassoBtn, btnLasso,
                    txtLasso1, relRestoreBtn, btnRestore, txtRestore1, btnZoom, txtZoom1, btnBg,
                    relDownBtns, btnUp, autoTxt, eraseTxt, txtLasso, restoreTxt, zoomTxt);
        }
        // Example: if R.id.btn_zoom is absent, id still holds btn_zoom after the break, and the
        // message ends with id/btn_zoom.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The names the erase callbacks (EraseUndoRedoListener, ImportEraseImageCoroutine) use.

    /** Redo button. */
    @NonNull
    public ImageButton getBtnDelete() {
        // Same object as btnRedo; setting a click listener through either name replaces one set
        // through the other.
        return btnRedo;
    }

    /** Undo button. */
    @NonNull
    public ImageButton getBtnAlign() {
        // Same object as btnUndo; setup done through either name applies to the one button.
        return btnUndo;
    }

    /** Erase and restore offset. */
    @NonNull
    public SeekBar getSeekSize() {
        // Returns offsetSeekbar, not offsetSeekbar1 or offsetSeekbar2; those two are reached only
        // through their fields.
        return offsetSeekbar;
    }

    /** Brush radius. */
    @NonNull
    public SeekBar getSeekRadius() {
        return radiusSeekbar;
    }

    /** Auto-erase threshold. */
    @NonNull
    public SeekBar getSeekOverlay() {
        // Returns thresholdSeekbar; offsetSeekbar1, looked up just before it, has no getter.
        return thresholdSeekbar;
    }

    /** The container that holds the picture and the erase view. */
    @NonNull
    public RelativeLayout getPanelBackground() {
        return mainRel;
    }
}
