/*
 * Binds an already inflated text-editing panel. bind takes its root view, finds each required
 * child by id in a fixed order, and returns a binding holding three horizontal scroll views, three
 * linear layouts and nineteen bold labels. A missing child stops the lookup at once and throws a
 * NullPointerException naming that id's resource name, so a binding returned by bind never holds a
 * null field. The lookups also cover views the binding does not keep, so the layout must contain
 * all of them for bind to succeed.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evlenor.postermaker.R;
import com.evlenor.postermaker.view.CustomeTextViewBold;

import androidx.viewbinding.ViewBindings;

public final class TextPanelBinding {
  /**
   * Found under R.id.hsv. This is the first lookup, so a root without it fails before any other id
   * is tried.
   */
  @NonNull
  public final HorizontalScrollView hsv;

  /**
   * hsvSub and hsvSubBg come from the ids of the same names and are looked up right after hsv, in
   * that order.
   */
  @NonNull
  public final HorizontalScrollView hsvSub;

  @NonNull
  public final HorizontalScrollView hsvSubBg;

  /**
   * Found under R.id.lay_controls_control, not under an id named controlsLayout, so search the
   * layout for that id when changing this view.
   */
  @NonNull
  public final LinearLayout controlsLayout;

  /**
   * Found under R.id.lay_shadow_direction_control and cast to LinearLayout at lookup.
   */
  @NonNull
  public final LinearLayout shadowDirectionLayout;

  /**
   * Found under R.id.lvCurve. The lookup casts it to LinearLayout, so the layout element with that
   * id must be a LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout curveListLayout;

  /**
   * Found under R.id.txt3d. This is the first of the label lookups, which run from txt3d to
   * txtTexture.
   */
  @NonNull
  public final CustomeTextViewBold text3d;

  /**
   * alignLabel comes from R.id.txtAlign and alignControlLabel from R.id.txtAlignCont; they are
   * looked up in that order.
   */
  @NonNull
  public final CustomeTextViewBold alignLabel;

  @NonNull
  public final CustomeTextViewBold alignControlLabel;

  /**
   * Comes from R.id.txtBgColors; colorsLabel below comes from R.id.txtColors, which is looked up
   * right after it.
   */
  @NonNull
  public final CustomeTextViewBold bgColorsLabel;

  @NonNull
  public final CustomeTextViewBold colorsLabel;

  /**
   * curveLabel, embossLabel, fontsLabel, rotationLabel, shadowLabel and shadowDirectionLabel map
   * to txtCurve, txtEmboss, txtFonts, txtRotation, txtShadow and txtShadowDirection respectively,
   * looked up in that order.
   */
  @NonNull
  public final CustomeTextViewBold curveLabel;

  @NonNull
  public final CustomeTextViewBold embossLabel;

  @NonNull
  public final CustomeTextViewBold fontsLabel;

  @NonNull
  public final CustomeTextViewBold rotationLabel;

  @NonNull
  public final CustomeTextViewBold shadowLabel;

  @NonNull
  public final CustomeTextViewBold shadowDirectionLabel;

  /**
   * spacingLabel, styleLabel and textLabel map to txtSpacing, txtStyle and txtText. txtSize is
   * looked up between txtShadowDirection and txtSpacing but has no field here.
   */
  @NonNull
  public final CustomeTextViewBold spacingLabel;

  @NonNull
  public final CustomeTextViewBold styleLabel;

  @NonNull
  public final CustomeTextViewBold textLabel;

  /**
   * The three text-background sub-labels map to txtTextBgColorSub, txtTextBgPaddingSub and
   * txtTextBgStrokeSub, looked up in that order.
   */
  @NonNull
  public final CustomeTextViewBold textBgColorSubLabel;

  @NonNull
  public final CustomeTextViewBold textBgPaddingSubLabel;

  @NonNull
  public final CustomeTextViewBold textBgStrokeSubLabel;

  /**
   * Comes from R.id.txtTextShadowSub, looked up just before the last id.
   */
  @NonNull
  public final CustomeTextViewBold textShadowSubLabel;

  /**
   * Comes from R.id.txtTexture, the last id bind looks up; a failure here means every earlier
   * child was found.
   */
  @NonNull
  public final CustomeTextViewBold textureLabel;

  /**
   * Takes every view by position with no checks. Nineteen parameters share the CustomeTextViewBold
   * type, so swapping two arguments still compiles but puts a label in the wrong field; keep the
   * call in bind in the same order as this list.
   */
  public TextPanelBinding(@NonNull HorizontalScrollView hsv,
      @NonNull HorizontalScrollView hsvSub, @NonNull HorizontalScrollView hsvSubBg,
      @NonNull LinearLayout controlsLayout, @NonNull LinearLayout shadowDirectionLayout,
      @NonNull LinearLayout curveListLayout, @NonNull CustomeTextViewBold text3d,
      @NonNull CustomeTextViewBold alignLabel, @NonNull CustomeTextViewBold alignControlLabel,
      @NonNull CustomeTextViewBold bgColorsLabel, @NonNull CustomeTextViewBold colorsLabel,
      @NonNull CustomeTextViewBold curveLabel, @NonNull CustomeTextViewBold embossLabel,
      @NonNull CustomeTextViewBold fontsLabel, @NonNull CustomeTextViewBold rotationLabel,
      @NonNull CustomeTextViewBold shadowLabel, @NonNull CustomeTextViewBold shadowDirectionLabel,
      @NonNull CustomeTextViewBold spacingLabel, @NonNull CustomeTextViewBold styleLabel,
      @NonNull CustomeTextViewBold textLabel, @NonNull CustomeTextViewBold textBgColorSubLabel,
      @NonNull CustomeTextViewBold textBgPaddingSubLabel,
      @NonNull CustomeTextViewBold textBgStrokeSubLabel,
      @NonNull CustomeTextViewBold textShadowSubLabel, @NonNull CustomeTextViewBold textureLabel) {
    this.hsv = hsv;
    this.hsvSub = hsvSub;
    this.hsvSubBg = hsvSubBg;
    this.controlsLayout = controlsLayout;
    this.shadowDirectionLayout = shadowDirectionLayout;
    this.curveListLayout = curveListLayout;
    this.text3d = text3d;
    this.alignLabel = alignLabel;
    this.alignControlLabel = alignControlLabel;
    this.bgColorsLabel = bgColorsLabel;
    this.colorsLabel = colorsLabel;
    this.curveLabel = curveLabel;
    this.embossLabel = embossLabel;
    this.fontsLabel = fontsLabel;
    this.rotationLabel = rotationLabel;
    this.shadowLabel = shadowLabel;
    this.shadowDirectionLabel = shadowDirectionLabel;
    this.spacingLabel = spacingLabel;
    this.styleLabel = styleLabel;
    this.textLabel = textLabel;
    this.textBgColorSubLabel = textBgColorSubLabel;
    this.textBgPaddingSubLabel = textBgPaddingSubLabel;
    this.textBgStrokeSubLabel = textBgStrokeSubLabel;
    this.textShadowSubLabel = textShadowSubLabel;
    this.textureLabel = textureLabel;
  }

  @NonNull
  public static TextPanelBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. When a lookup returns null, the break leaves the last
    // tried id in place for the error message below.
    int id;
    // Each break jumps past the return to the error path; reaching the end of the block means
    // every required view was found.
    missingId: {
      id = R.id.hsv;
      HorizontalScrollView hsv = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsv == null) {
        break missingId;
      }

      id = R.id.hsvSub;
      HorizontalScrollView hsvSub = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvSub == null) {
        break missingId;
      }

      id = R.id.hsvSubBg;
      HorizontalScrollView hsvSubBg =
          (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvSubBg == null) {
        break missingId;
      }

      // imgMenuBack and the lay_ and layText layouts that follow, up to lvCurve, are all required:
      // a missing one throws. Only lay_controls_control, lay_shadow_direction_control and lvCurve
      // are passed on to the binding.
      id = R.id.imgMenuBack;
      ImageView imgMenuBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMenuBack == null) {
        break missingId;
      }

      id = R.id.lay_align_control;
      LinearLayout layAlignControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layAlignControl == null) {
        break missingId;
      }

      id = R.id.lay_backgnd_control;
      LinearLayout layBackgndControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layBackgndControl == null) {
        break missingId;
      }

      id = R.id.lay_bg_color_sub;
      LinearLayout layBgColorSub = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layBgColorSub == null) {
        break missingId;
      }

      id = R.id.lay_bg_padding_sub;
      LinearLayout layBgPaddingSub = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layBgPaddingSub == null) {
        break missingId;
      }

      id = R.id.lay_bg_stroke_sub;
      LinearLayout layBgStrokeSub = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layBgStrokeSub == null) {
        break missingId;
      }

      id = R.id.lay_colors_bg_control;
      LinearLayout layColorsBgControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layColorsBgControl == null) {
        break missingId;
      }

      id = R.id.lay_colors_control;
      LinearLayout layColorsControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layColorsControl == null) {
        break missingId;
      }

      // Kept as controlsLayout, the first of the three layouts the binding stores.
      id = R.id.lay_controls_control;
      LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.lay_fonts_control;
      LinearLayout layFontsControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layFontsControl == null) {
        break missingId;
      }

      id = R.id.lay_fonts_Curve;
      LinearLayout layFontsCurve = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layFontsCurve == null) {
        break missingId;
      }

      id = R.id.lay_fonts_Spacing;
      LinearLayout layFontsSpacing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layFontsSpacing == null) {
        break missingId;
      }

      id = R.id.lay_rotation_control;
      LinearLayout layRotationControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layRotationControl == null) {
        break missingId;
      }

      id = R.id.lay_shadow_control;
      LinearLayout layShadowControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layShadowControl == null) {
        break missingId;
      }

      // Kept as shadowDirectionLayout.
      id = R.id.lay_shadow_direction_control;
      LinearLayout shadowDirectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shadowDirectionLayout == null) {
        break missingId;
      }

      id = R.id.lay_shadow_sub_control;
      LinearLayout layShadowSubControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layShadowSubControl == null) {
        break missingId;
      }

      id = R.id.lay_size_control;
      LinearLayout laySizeControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (laySizeControl == null) {
        break missingId;
      }

      id = R.id.layTextCurve;
      LinearLayout layTextCurve = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layTextCurve == null) {
        break missingId;
      }

      id = R.id.layTextEmboss;
      LinearLayout layTextEmboss = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layTextEmboss == null) {
        break missingId;
      }

      id = R.id.layTextStyle;
      LinearLayout layTextStyle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layTextStyle == null) {
        break missingId;
      }

      id = R.id.layTextTexture;
      LinearLayout layTextTexture = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layTextTexture == null) {
        break missingId;
      }

      // Kept as curveListLayout; this is the last layout lookup before the labels.
      id = R.id.lvCurve;
      LinearLayout curveListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (curveListLayout == null) {
        break missingId;
      }

      // From here to txtTexture, every lookup is cast to CustomeTextViewBold. A view with one of
      // these ids but a different class throws ClassCastException instead of the missing-view
      // error.
      id = R.id.txt3d;
      CustomeTextViewBold text3d = (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (text3d == null) {
        break missingId;
      }

      id = R.id.txtAlign;
      CustomeTextViewBold alignLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (alignLabel == null) {
        break missingId;
      }

      id = R.id.txtAlignCont;
      CustomeTextViewBold alignControlLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (alignControlLabel == null) {
        break missingId;
      }

      id = R.id.txtBgColors;
      CustomeTextViewBold bgColorsLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (bgColorsLabel == null) {
        break missingId;
      }

      id = R.id.txtColors;
      CustomeTextViewBold colorsLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (colorsLabel == null) {
        break missingId;
      }

      id = R.id.txtCurve;
      CustomeTextViewBold curveLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (curveLabel == null) {
        break missingId;
      }

      id = R.id.txtEmboss;
      CustomeTextViewBold embossLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (embossLabel == null) {
        break missingId;
      }

      id = R.id.txtFonts;
      CustomeTextViewBold fontsLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (fontsLabel == null) {
        break missingId;
      }

      id = R.id.txtRotation;
      CustomeTextViewBold rotationLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (rotationLabel == null) {
        break missingId;
      }

      id = R.id.txtShadow;
      CustomeTextViewBold shadowLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (shadowLabel == null) {
        break missingId;
      }

      id = R.id.txtShadowDirection;
      CustomeTextViewBold shadowDirectionLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (shadowDirectionLabel == null) {
        break missingId;
      }

      // txtSize is required like the other labels, so a layout without it fails bind, but the
      // binding keeps no field for it.
      id = R.id.txtSize;
      CustomeTextViewBold txtSize = (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txtSpacing;
      CustomeTextViewBold spacingLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (spacingLabel == null) {
        break missingId;
      }

      id = R.id.txtStyle;
      CustomeTextViewBold styleLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (styleLabel == null) {
        break missingId;
      }

      id = R.id.txtText;
      CustomeTextViewBold textLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.txtTextBgColorSub;
      CustomeTextViewBold textBgColorSubLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (textBgColorSubLabel == null) {
        break missingId;
      }

      id = R.id.txtTextBgPaddingSub;
      CustomeTextViewBold textBgPaddingSubLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (textBgPaddingSubLabel == null) {
        break missingId;
      }

      id = R.id.txtTextBgStrokeSub;
      CustomeTextViewBold textBgStrokeSubLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (textBgStrokeSubLabel == null) {
        break missingId;
      }

      id = R.id.txtTextShadowSub;
      CustomeTextViewBold textShadowSubLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (textShadowSubLabel == null) {
        break missingId;
      }

      id = R.id.txtTexture;
      CustomeTextViewBold textureLabel =
          (CustomeTextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (textureLabel == null) {
        break missingId;
      }

      // the root of this layout must be a RelativeLayout
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The cast just above throws ClassCastException if rootView is not a RelativeLayout, even
      // after all children were found. The root itself is not stored in the binding.
      return new TextPanelBinding(hsv, hsvSub, hsvSubBg,
          controlsLayout, shadowDirectionLayout, curveListLayout, text3d, alignLabel,
          alignControlLabel, bgColorsLabel, colorsLabel, curveLabel, embossLabel, fontsLabel,
          rotationLabel, shadowLabel, shadowDirectionLabel, spacingLabel, styleLabel, textLabel,
          textBgColorSubLabel, textBgPaddingSubLabel, textBgStrokeSubLabel, textShadowSubLabel,
          textureLabel);
    }
    // Reached only through a break. getResourceName turns the failing id into package:type/entry
    // form; for example, a missing hsvSub yields a message ending in id/hsvSub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
