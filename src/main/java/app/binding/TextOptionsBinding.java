package app.binding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evlenor.postermaker.view.CustomeTextViewBold;

/**
 * Keeps only ten of the twenty-two views its constructor receives. The root, labels, image and the
 * other panels are passed in but not stored.
 */
public final class TextOptionsBinding {
    @NonNull
    public final RadioButton alignLeftRadio;
    @NonNull
    public final RadioButton alignCenterRadio;
    @NonNull
    public final CheckBox boldCheck;
    @NonNull
    public final RadioButton alignRightRadio;
    @NonNull
    public final EditText textInput;
    @NonNull
    public final EditText hintInput;
    @NonNull
    public final RelativeLayout colorPanel;
    @NonNull
    public final RelativeLayout strokePanel;
    @NonNull
    public final FrameLayout shadowFrame;
    @NonNull
    public final RelativeLayout paddingPanel;

    /**
     * The arguments are positional, and many share a type. There are three RadioButtons, two
     * EditTexts, several RelativeLayouts and LinearLayouts, and four CustomeTextViewBold views.
     * Swapping two of the same type still compiles and binds the wrong view.
     */
    public TextOptionsBinding(@NonNull LinearLayout root,
                              @NonNull CustomeTextViewBold tabGroup,
                              @NonNull CustomeTextViewBold containerPadding,
                              @NonNull RadioButton alignLeftRadio,
                              @NonNull RadioButton alignCenterRadio,
                              @NonNull CheckBox boldCheck,
                              @NonNull RadioButton alignRightRadio,
                              @NonNull EditText textInput,
                              @NonNull EditText hintInput,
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
                              @NonNull CustomeTextViewBold strokeLabel) {
        // Only these ten fields are assigned. Adding a field for another argument needs an
        // assignment here too.
        this.alignLeftRadio = alignLeftRadio;
        this.alignCenterRadio = alignCenterRadio;
        this.boldCheck = boldCheck;
        this.alignRightRadio = alignRightRadio;
        this.textInput = textInput;
        this.hintInput = hintInput;
        this.colorPanel = colorPanel;
        this.strokePanel = strokePanel;
        this.shadowFrame = shadowFrame;
        this.paddingPanel = paddingPanel;
    }
}
