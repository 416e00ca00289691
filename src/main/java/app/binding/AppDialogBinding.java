package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;
import com.evlenor.postermaker.view.RoundishImageView;

import extras.ViewModelExtras;
import function.Function0Type;
import key.ViewModelKey;
import util.ViewBinder;
import viewmodel.ViewModelType;

/**
 * The fields are typed Object because the three builders fill them with different kinds of values.
 * Readers must cast to the type that the building path stored.
 */
public final class AppDialogBinding {
  public final Object rootView;

  public final Object appDialogImg;

  public final Object appDialogOkBtn;

  public final Object appDialogRightCancelBtn;

  public final Object appDialogTitleTv;

  public final Object appDialogdescTV;

  public AppDialogBinding(@NonNull ViewGroup rootView, @NonNull View appDialogImg,
      @NonNull View appDialogOkBtn, @NonNull View appDialogRightCancelBtn,
      @NonNull View appDialogTitleTv, @NonNull View appDialogdescTV) {
    this.rootView = rootView;
    this.appDialogImg = appDialogImg;
    this.appDialogOkBtn = appDialogOkBtn;
    this.appDialogRightCancelBtn = appDialogRightCancelBtn;
    this.appDialogTitleTv = appDialogTitleTv;
    this.appDialogdescTV = appDialogdescTV;
  }

  /**
   * Inflates with a null parent, so layout_* attributes on the dialog root are not applied. The
   * root must be a FrameLayout.
   */
  @NonNull
  public static AppDialogBinding inflateAppDialog(LayoutInflater inflater) {
    // inflate root view
    View root = inflater.inflate(R.layout.dialog_app, null, false);

    // -- view references
    int id;
    missingId: {
      // look for view with id: R.id.appDialogImg
      id = R.id.appDialogImg;
      AppCompatImageView appDialogImg = (AppCompatImageView) ViewBinder.findChildView(root, id);
      if (appDialogImg == null) {
        break missingId;
      }

      // look for view with id: R.id.appDialogOkBtn
      id = R.id.appDialogOkBtn;
      MaterialButton appDialogOkBtn = (MaterialButton) ViewBinder.findChildView(root, id);
      if (appDialogOkBtn == null) {
        break missingId;
      }

      // look for view with id: R.id.appDialogRightCancelBtn
      id = R.id.appDialogRightCancelBtn;
      MaterialButton appDialogRightCancelBtn =
          (MaterialButton) ViewBinder.findChildView(root, id);
      if (appDialogRightCancelBtn == null) {
        break missingId;
      }

      // look for view with id: R.id.appDialogTitleTv
      id = R.id.appDialogTitleTv;
      MaterialTextView appDialogTitleTv = (MaterialTextView) ViewBinder.findChildView(root, id);
      if (appDialogTitleTv == null) {
        break missingId;
      }

      // look for view with id: R.id.appDialogdescTV
      id = R.id.appDialogdescTV;
      MaterialTextView appDialogdescTV = (MaterialTextView) ViewBinder.findChildView(root, id);
      if (appDialogdescTV == null) {
        break missingId;
      }

      // bind views to this binding
      return new AppDialogBinding((FrameLayout) root, appDialogImg, appDialogOkBtn,
          appDialogRightCancelBtn, appDialogTitleTv, appDialogdescTV);
    }

    // -- missing view
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Fills the fields with item_more_poster views. rootView and appDialogImg both get the root,
   * then cv_image, imgPro, iv_image and progressBar1 take the remaining slots in order.
   */
  @NonNull
  public static AppDialogBinding inflateMorePosterItem(LayoutInflater inflater,
      ViewGroup parent) {
    // inflate root view
    View root = inflater.inflate(R.layout.item_more_poster, parent, false);

    // Cast before any lookup, so a root that is not a ConstraintLayout fails before a missing id
    // can be reported.
    ConstraintLayout constraintLayout = (ConstraintLayout) root;

    // -- view references
    int id;
    missingId: {
      // look for view with id: R.id.cv_image
      id = R.id.cv_image;
      CardView cvImage = (CardView) ViewBinder.findChildView(root, id);
      if (cvImage == null) {
        break missingId;
      }

      // look for view with id: R.id.imgPro
      id = R.id.imgPro;
      LinearLayout imgPro = (LinearLayout) ViewBinder.findChildView(root, id);
      if (imgPro == null) {
        break missingId;
      }

      // look for view with id: R.id.iv_image
      id = R.id.iv_image;
      RoundishImageView ivImage = (RoundishImageView) ViewBinder.findChildView(root, id);
      if (ivImage == null) {
        break missingId;
      }

      // look for view with id: R.id.progressBar1
      id = R.id.progressBar1;
      ProgressBar progressBar1 = (ProgressBar) ViewBinder.findChildView(root, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // bind views to this binding
      return new AppDialogBinding(constraintLayout, constraintLayout, cvImage, imgPro, ivImage,
          progressBar1);
    }

    // -- missing view
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // this form keeps non-view values in the same fields
  public AppDialogBinding(ViewModelType viewModelType, ViewModelKey key,
      Function0Type parameters, @NonNull ViewModelStoreOwner viewModelStoreOwner,
      ViewModelExtras extras) {
    // rootView gets the view model type, appDialogImg the key, appDialogRightCancelBtn the
    // parameters, appDialogTitleTv the store owner, and appDialogdescTV the extras.
    this.rootView = viewModelType;
    this.appDialogImg = key;
    // appDialogOkBtn is always null in this form.
    this.appDialogOkBtn = null;
    this.appDialogRightCancelBtn = parameters;
    this.appDialogTitleTv = viewModelStoreOwner;
    this.appDialogdescTV = extras;
  }

}
