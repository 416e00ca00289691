package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Stores all 54 views of the editor panel, including the root. Every other argument is bound to a
 * field of the same name.
 */
public final class EditorPanelBinding {
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageButton btnUndo;
    @NonNull
    public final ImageView imagePreview;
    @NonNull
    public final ImageButton btnRedo;
    @NonNull
    public final ImageButton btnSave;
    @NonNull
    public final ImageButton btnShare;
    @NonNull
    public final ImageButton btnDelete;
    @NonNull
    public final ImageButton btnCopy;
    @NonNull
    public final ImageButton btnAlign;
    @NonNull
    public final ImageButton btnFlip;
    @NonNull
    public final ImageButton btnRotate;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final MaterialTextView tabTitle;
    @NonNull
    public final AppCompatImageView iconStart;
    @NonNull
    public final AppCompatImageView iconEnd;

    /**
     * Panels come as RelativeLayouts and LinearLayouts that share types. Only the constructor's
     * argument order tells them apart.
     */
    @NonNull
    public final RelativeLayout panelText;
    @NonNull
    public final LinearLayout panelColor;
    @NonNull
    public final LinearLayout panelStroke;
    @NonNull
    public final LinearLayout panelShadow;
    @NonNull
    public final RelativeLayout panelBackground;
    /**
     * Five SeekBars are taken in this order: size, spacing, opacity, radius and overlay. Swapped
     * arguments compile and bind the wrong bar.
     */
    @NonNull
    public final SeekBar seekSize;
    @NonNull
    public final SeekBar seekSpacing;
    @NonNull
    public final SeekBar seekOpacity;
    @NonNull
    public final RelativeLayout panelSpacing;
    @NonNull
    public final RelativeLayout panelOpacity;
    @NonNull
    public final SeekBar seekRadius;
    @NonNull
    public final RelativeLayout panelFont;
    @NonNull
    public final RelativeLayout panelAlign;
    @NonNull
    public final RelativeLayout panelRotate;
    @NonNull
    public final RelativeLayout panelFlip;
    @NonNull
    public final RelativeLayout panelScale;
    @NonNull
    public final RelativeLayout panelTransform;
    @NonNull
    public final RelativeLayout panelLayer;
    @NonNull
    public final RelativeLayout panelOrder;
    @NonNull
    public final RelativeLayout panelGroup;
    @NonNull
    public final RelativeLayout panelLock;
    @NonNull
    public final RelativeLayout panelHidden;
    @NonNull
    public final TextView valueLabel;

    @NonNull
    public final FrameLayout frameOverlay;
    @NonNull
    public final RelativeLayout panelOverlay;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final SeekBar seekOverlay;

    /**
     * labelA to labelI are nine TextViews passed in alphabetical order. Their order in the
     * argument list is the only thing that maps each one to its view.
     */
    @NonNull
    public final TextView labelA;
    @NonNull
    public final TextView labelB;
    @NonNull
    public final TextView labelC;
    @NonNull
    public final TextView labelD;
    @NonNull
    public final TextView labelE;
    @NonNull
    public final TextView labelF;
    @NonNull
    public final TextView labelG;
    @NonNull
    public final TextView labelH;
    @NonNull
    public final TextView labelI;
    @NonNull
    public final RelativeLayout panelFooter;
    @NonNull
    public final TextView footerLabel;
    public final RelativeLayout root;

    /**
     * Takes 54 arguments, in the same order the fields are declared. There are 18 RelativeLayouts,
     * 13 TextViews, 9 ImageButtons, 5 SeekBars and 3 LinearLayouts. The ImageViews accept the
     * AppCompatImageView arguments as well, so mixed-up arguments still compile. When adding or
     * removing a view, change the parameter and the assignment together.
     */
    public EditorPanelBinding(@NonNull RelativeLayout root,
                              @NonNull TextView label,
                              @NonNull ImageButton btnUndo,
                              @NonNull ImageView imagePreview,
                              @NonNull ImageButton btnRedo,
                              @NonNull ImageButton btnSave,
                              @NonNull ImageButton btnShare,
                              @NonNull ImageButton btnDelete,
                              @NonNull ImageButton btnCopy,
                              @NonNull ImageButton btnAlign,
                              @NonNull ImageButton btnFlip,
                              @NonNull ImageButton btnRotate,
                              @NonNull TextView valueText,
                              @NonNull MaterialTextView tabTitle,
                              @NonNull AppCompatImageView iconStart,
                              @NonNull AppCompatImageView iconEnd,
                              @NonNull RelativeLayout panelText,
                              @NonNull LinearLayout panelColor,
                              @NonNull LinearLayout panelStroke,
                              @NonNull LinearLayout panelShadow,
                              @NonNull RelativeLayout panelBackground,
                              @NonNull SeekBar seekSize,
                              @NonNull SeekBar seekSpacing,
                              @NonNull SeekBar seekOpacity,
                              @NonNull RelativeLayout panelSpacing,
                              @NonNull RelativeLayout panelOpacity,
                              @NonNull SeekBar seekRadius,
                              @NonNull RelativeLayout panelFont,
                              @NonNull RelativeLayout panelAlign,
                              @NonNull RelativeLayout panelRotate,
                              @NonNull RelativeLayout panelFlip,
                              @NonNull RelativeLayout panelScale,
                              @NonNull RelativeLayout panelTransform,
                              @NonNull RelativeLayout panelLayer,
                              @NonNull RelativeLayout panelOrder,
                              @NonNull RelativeLayout panelGroup,
                              @NonNull RelativeLayout panelLock,
                              @NonNull RelativeLayout panelHidden,
                              @NonNull TextView valueLabel,
                              @NonNull FrameLayout frameOverlay,
                              @NonNull RelativeLayout panelOverlay,
                              @NonNull ImageView overlayImage,
                              @NonNull SeekBar seekOverlay,
                              @NonNull TextView labelA,
                              @NonNull TextView labelB,
                              @NonNull TextView labelC,
                              @NonNull TextView labelD,
                              @NonNull TextView labelE,
                              @NonNull TextView labelF,
                              @NonNull TextView labelG,
                              @NonNull TextView labelH,
                              @NonNull TextView labelI,
                              @NonNull RelativeLayout panelFooter,
                              @NonNull TextView footerLabel) {
        // Every argument is assigned once, with nothing checked at runtime. The @NonNull markers
        // only inform tooling.
        this.root = root;
        this.label = label;
        this.btnUndo = btnUndo;
        this.imagePreview = imagePreview;
        this.btnRedo = btnRedo;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.btnDelete = btnDelete;
        this.btnCopy = btnCopy;
        this.btnAlign = btnAlign;
        this.btnFlip = btnFlip;
        this.btnRotate = btnRotate;
        this.valueText = valueText;
        this.tabTitle = tabTitle;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.panelText = panelText;
        this.panelColor = panelColor;
        this.panelStroke = panelStroke;
        this.panelShadow = panelShadow;
        this.panelBackground = panelBackground;
        this.seekSize = seekSize;
        this.seekSpacing = seekSpacing;
        this.seekOpacity = seekOpacity;
        this.panelSpacing = panelSpacing;
        this.panelOpacity = panelOpacity;
        this.seekRadius = seekRadius;
        this.panelFont = panelFont;
        this.panelAlign = panelAlign;
        this.panelRotate = panelRotate;
        this.panelFlip = panelFlip;
        this.panelScale = panelScale;
        this.panelTransform = panelTransform;
        this.panelLayer = panelLayer;
        this.panelOrder = panelOrder;
        this.panelGroup = panelGroup;
        this.panelLock = panelLock;
        this.panelHidden = panelHidden;
        this.valueLabel = valueLabel;
        this.frameOverlay = frameOverlay;
        this.panelOverlay = panelOverlay;
        this.overlayImage = overlayImage;
        this.seekOverlay = seekOverlay;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.labelF = labelF;
        this.labelG = labelG;
        this.labelH = labelH;
        this.labelI = labelI;
        this.panelFooter = panelFooter;
        this.footerLabel = footerLabel;
    }
}
