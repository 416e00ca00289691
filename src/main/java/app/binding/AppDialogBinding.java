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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.evlenor.postermaker.R;

import androidx.viewbinding.ViewBindings;

/**
 * The fields are typed View because the two builders fill them with different kinds of views.
 * Readers must cast to the type that the building path stored.
 */
public final class AppDialogBinding {
  public final View root;

  public final View image;

  public final View okButton;

  public final View cancelButton;

  public final View titleText;

  public final View descriptionText;

  public AppDialogBinding(@NonNull ViewGroup rootView, @NonNull View appDialogImg,
      @NonNull View appDialogOkBtn, @NonNull View appDialogRightCancelBtn,
      @NonNull View appDialogTitleTv, @NonNull View appDialogdescTV) {
    this.root = rootView;
    this.image = appDialogImg;
    this.okButton = appDialogOkBtn;
    this.cancelButton = appDialogRightCancelBtn;
    this.titleText = appDialogTitleTv;
    this.descriptionText = appDialogdescTV;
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
      AppCompatImageView appDialogImg = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (appDialogImg == null) {
        break missingId;
      }

      // look for view with id: R.id.appDialogOkBtn
      id = R.id.appDialogOkBtn;
      MaterialButton appDialogOkBtn = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (appDialogOkBtn == null) {
        break missingId;
      }

      // look for view with id: R.id.appDialogRightCancelBtn
      id = R.id.appDialogRightCancelBtn;
      MaterialButton appDialogRightCancelBtn =
          (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (appDialogRightCancelBtn == null) {
        break missingId;
      }

      // look for view with id: R.id.appDialogTitleTv
      id = R.id.appDialogTitleTv;
      MaterialTextView appDialogTitleTv = (MaterialTextView) ViewBindings.findChildViewById(root, id);
      if (appDialogTitleTv == null) {
        break missingId;
      }

      // look for view with id: R.id.appDialogdescTV
      id = R.id.appDialogdescTV;
      MaterialTextView appDialogdescTV = (MaterialTextView) ViewBindings.findChildViewById(root, id);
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
      CardView cvImage = (CardView) ViewBindings.findChildViewById(root, id);
      if (cvImage == null) {
        break missingId;
      }

      // look for view with id: R.id.imgPro
      id = R.id.imgPro;
      LinearLayout imgPro = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (imgPro == null) {
        break missingId;
      }

      // look for view with id: R.id.iv_image
      id = R.id.iv_image;
      View ivImage = ViewBindings.findChildViewById(root, id);
      if (ivImage == null) {
        break missingId;
      }

      // look for view with id: R.id.progressBar1
      id = R.id.progressBar1;
      ProgressBar progressBar1 = (ProgressBar) ViewBindings.findChildViewById(root, id);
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

}
