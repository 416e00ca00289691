/*
 * Binds two list-item layouts into one type. The two-argument inflate reads tetxure_adapter and
 * the three-argument one reads item_color; both look up their children in order and throw with the
 * resource name of the first missing id. The two public constructors take the same five types in
 * different orders, so the argument order at each call picks the constructor and sets variant:
 * tetxure_adapter yields 1 and item_color yields 0. getRoot returns the same root in both cases.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evlenor.postermaker.R;

import androidx.viewbinding.ViewBindings;

public final class TextureItemBinding {
  // 0 or 1, depending on which constructor built this instance
  public final int variant;

  /**
   * The inflated root; the tetxure_adapter path also passes it as container.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView layColor;

  @NonNull
  public final CardView ivPro;

  @NonNull
  public final RoundedImageView itemImage;

  public TextureItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull CardView layColor, @NonNull CardView ivPro, @NonNull RoundedImageView itemImage) {
    this.variant = 0;
    this.root = root;
    this.container = container;
    this.layColor = layColor;
    this.ivPro = ivPro;
    this.itemImage = itemImage;
  }

  /**
   * Inflates tetxure_adapter with parent only supplying layout parameters, since attachToParent is
   * false, so the returned root is not yet attached to parent.
   */
  @NonNull
  public static TextureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.tetxure_adapter, parent, false);

    // The cast runs before any lookup, so a root of another type throws ClassCastException even
    // when every child exists.
    LinearLayout rootLayout = (LinearLayout) root;

    int id;
    missingId: {
      id = R.id.item_image;
      RoundedImageView itemImage = (RoundedImageView) ViewBindings.findChildViewById(root, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.ivPro;
      CardView ivPro = (CardView) ViewBindings.findChildViewById(root, id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.layColor;
      CardView layColor = (CardView) ViewBindings.findChildViewById(root, id);
      if (layColor == null) {
        break missingId;
      }

      // The argument order (layout, layout, RoundedImageView, CardView, CardView) selects the
      // variant-1 constructor, so itemImage, ivPro and layColor end up in the fields of the same
      // names.
      return new TextureItemBinding(rootLayout, rootLayout, itemImage, ivPro, layColor);
    }

    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * ColorListAdapter's colour swatch (item_color). The adapter colours layColor, rings the selected
   * swatch through ivPro and takes taps on ivPro as taps on R.id.layColor: so layColor is the outer
   * card (id ivPro) and ivPro the inner one (id layColor).
   */
  @NonNull
  public static TextureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the inflater returns the parent, so the cast below then needs
    // parent itself to be a LinearLayout.
    View root = inflater.inflate(R.layout.item_color, parent, attachToParent);
    LinearLayout rootLayout = (LinearLayout) root;
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.layColor;
      CardView layColor = (CardView) ViewBindings.findChildViewById(root, id);
      if (layColor == null) {
        break missingId;
      }
      id = R.id.ivPro;
      CardView ivPro = (CardView) ViewBindings.findChildViewById(root, id);
      if (ivPro == null) {
        break missingId;
      }
      id = R.id.item_image;
      RoundedImageView itemImage = (RoundedImageView) ViewBindings.findChildViewById(root, id);
      if (itemImage == null) {
        break missingId;
      }
      // The order (layout, layout, CardView, CardView, RoundedImageView) selects the variant-0
      // constructor, whose third parameter feeds the layColor field; that is how the found ivPro
      // card becomes layColor.
      return new TextureItemBinding(rootLayout, container, ivPro, layColor, itemImage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Both branches return root, so variant does not affect the result.
   */
  @NonNull
  public final LinearLayout getRoot() {
    switch (variant) {
      case 0:
        return root;
      default:
        return root;
    }
  }

  /**
   * Parameter order is the only thing that separates this constructor from the variant-0 one, so
   * reordering either signature changes which constructor each call reaches.
   */
  public TextureItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull RoundedImageView itemImage, @NonNull CardView ivPro, @NonNull CardView layColor) {
    this.variant = 1;
    this.root = root;
    this.container = container;
    this.itemImage = itemImage;
    this.ivPro = ivPro;
    this.layColor = layColor;
  }

}
