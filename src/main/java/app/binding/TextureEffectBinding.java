/*
 * Binds an already inflated texture-effect panel. bind looks up ten children by id in a fixed
 * order (six seek bars, three linear layouts and a switch) and passes them with the root to the
 * constructor. The first missing id aborts the lookup and throws a NullPointerException naming it.
 * The constructor takes concrete widget types but stores the seek bars and the switch in fields
 * typed View, so readers must cast back to SeekBar or SwitchButton.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.suke.widget.SwitchButton;
import com.evlenor.postermaker.R;

import androidx.viewbinding.ViewBindings;

public final class TextureEffectBinding {
  @NonNull
  public final ViewGroup root;

  /**
   * Holds the SeekBar found under R.id.ambientSeekBar; cast it back to SeekBar to use SeekBar
   * methods.
   */
  @NonNull
  public final View ambientSeekBar;

  @NonNull
  public final View blurSeekBar;

  /**
   * Comes from R.id.rlTexEffectAngle and is cast to LinearLayout at lookup.
   */
  @NonNull
  public final LinearLayout angleLayout;

  /**
   * Comes from R.id.rlTexEffectControl.
   */
  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final View speculorSeekBar;

  /**
   * Holds the SwitchButton found under R.id.switch3; cast it back to SwitchButton before using
   * switch methods.
   */
  @NonNull
  public final View switchButton;

  /**
   * xSeekBar, ySeekBar and zSeekBar come from the ids of the same names and are looked up in x, y,
   * z order.
   */
  @NonNull
  public final View xSeekBar;

  @NonNull
  public final View ySeekBar;

  @NonNull
  public final View zSeekBar;

  /**
   * The parameter types are stricter than the fields, so objects stored through this constructor
   * are SeekBar or SwitchButton instances, and casts on the View fields succeed.
   */
  public TextureEffectBinding(@NonNull RelativeLayout root, @NonNull SeekBar ambientSeekBar,
      @NonNull SeekBar blurSeekBar, @NonNull LinearLayout angleLayout,
      @NonNull LinearLayout controlLayout, @NonNull LinearLayout rlTexEffectTab,
      @NonNull SeekBar speculorSeekBar, @NonNull SwitchButton switchButton,
      @NonNull SeekBar xSeekBar, @NonNull SeekBar ySeekBar, @NonNull SeekBar zSeekBar) {
    this.root = root;
    this.ambientSeekBar = ambientSeekBar;
    this.blurSeekBar = blurSeekBar;
    this.angleLayout = angleLayout;
    this.controlLayout = controlLayout;
    this.speculorSeekBar = speculorSeekBar;
    this.switchButton = switchButton;
    this.xSeekBar = xSeekBar;
    this.ySeekBar = ySeekBar;
    this.zSeekBar = zSeekBar;
  }

  @NonNull
  public static TextureEffectBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error path can name the first missing view.
    int id;
    missingId: {
      id = R.id.ambientSeekBar;
      SeekBar ambientSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (ambientSeekBar == null) {
        break missingId;
      }

      id = R.id.blurSeekBar;
      SeekBar blurSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (blurSeekBar == null) {
        break missingId;
      }

      id = R.id.rlTexEffectAngle;
      LinearLayout angleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (angleLayout == null) {
        break missingId;
      }

      id = R.id.rlTexEffectControl;
      LinearLayout controlLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      // rlTexEffectTab is required: a layout without it throws just like one missing any other
      // child.
      id = R.id.rlTexEffectTab;
      LinearLayout rlTexEffectTab = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTexEffectTab == null) {
        break missingId;
      }

      id = R.id.speculorSeekBar;
      SeekBar speculorSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (speculorSeekBar == null) {
        break missingId;
      }

      // The switch is found under R.id.switch3, not under an id named switchButton.
      id = R.id.switch3;
      SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.xSeekBar;
      SeekBar xSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (xSeekBar == null) {
        break missingId;
      }

      id = R.id.ySeekBar;
      SeekBar ySeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (ySeekBar == null) {
        break missingId;
      }

      id = R.id.zSeekBar;
      SeekBar zSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (zSeekBar == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; otherwise this cast throws ClassCastException after all
      // ten children were found.
      return new TextureEffectBinding((RelativeLayout) rootView, ambientSeekBar, blurSeekBar,
          angleLayout, controlLayout, rlTexEffectTab, speculorSeekBar, switchButton, xSeekBar,
          ySeekBar, zSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
