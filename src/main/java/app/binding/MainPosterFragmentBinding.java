/*
 * Holds the views of two different layouts in one type. inflate(inflater, parent) fills it from
 * main_poster_fragment with an ad frame, a list and a progress bar, while the three-argument
 * inflate fills it from item_color_button with a container frame and the colour image. variant
 * records which path built it (2 or 1), and the fields the other layout lacks are null, so callers
 * must check variant or null before using recyclerView, progressBar or bottomLayout. Both paths
 * look children up in a fixed order and throw with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.postermaker.R;

import androidx.viewbinding.ViewBindings;

public final class MainPosterFragmentBinding {
  // set by the caller; inflate passes 2
  public final int variant;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final FrameLayout adLayout;

  /** The colour button's image; null in main_poster_fragment. */
  public final ImageView bottomLayout;

  /** Null in the colour button. */
  public final RecyclerView recyclerView;

  /** Null in the colour button. */
  public final View progressBar;

  public static MainPosterFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.main_poster_fragment, parent, false);
    // id is overwritten before each lookup, so when a break reaches the error path, id still names
    // the first view that was not found.
    int id;
    missingId: {
      id = R.id.rl_ad;
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.rvBottom;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      // Variant 2 marks the list layout. The root is cast to RelativeLayout, so a different root
      // type fails here with ClassCastException, after all four lookups have passed.
      return new MainPosterFragmentBinding(
          (RelativeLayout) root, adLayout, null, recyclerView, progressBar, 2);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The colour button of ColorListAdapter (item_color_button). */
  public static MainPosterFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent goes straight to the inflater; when it is true, the inflater returns the
    // parent rather than the item root, and the lookups and cast below then act on the parent.
    View root = inflater.inflate(R.layout.item_color_button, parent, attachToParent);
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.btnEditControlColor;
      ImageView colorButton = (ImageView) ViewBindings.findChildViewById(root, id);
      if (colorButton == null) {
        break missingId;
      }
      // Variant 1 has null list and progress-bar fields; container fills the non-null adLayout
      // slot, so adLayout means the container frame for this variant.
      return new MainPosterFragmentBinding(
          (RelativeLayout) root, container, colorButton, null, null, 1);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** BackgroundListFragment's name for adLayout. */
  @NonNull
  public FrameLayout getRlAd() {
    return adLayout;
  }

  /**
   * Both branches cast the same field, so the result does not depend on variant. A root that is
   * not a RelativeLayout throws ClassCastException here.
   */
  @NonNull
  public final RelativeLayout getRoot() {
    switch (variant) {
      case 1:
        return (RelativeLayout) root;
      default:
        return (RelativeLayout) root;
    }
  }

  /**
   * No null checks are made; each inflate passes null for the fields its layout does not have and
   * sets variant to match.
   */
  public MainPosterFragmentBinding(@NonNull ViewGroup root, @NonNull FrameLayout adLayout,
      ImageView bottomLayout, RecyclerView recyclerView,
      View progressBar, int variant) {
    this.variant = variant;
    this.root = root;
    this.adLayout = adLayout;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

}
