/*
 * Wraps the inflated add-text dialog layout, giving typed access to its root LinearLayout, the
 * FitEditText field and the two bold text-view buttons. inflate builds the tree with no parent,
 * looks up the three children in order, and constructs the binding only after all of them are
 * found, so inflate never returns a binding with a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;
import com.evlenor.postermaker.view.CustomeTextViewBold;
import com.evlenor.postermaker.view.FitEditText;

/**
 * Holds dialog_add_text, the add-text popup: the text field and its Cancel and Add buttons.
 */
public final class FitEditTextBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final FitEditText editText;
  @NonNull
  public final CustomeTextViewBold btnCancel;
  @NonNull
  public final CustomeTextViewBold btnDone;

  public FitEditTextBinding(@NonNull LinearLayout root, @NonNull FitEditText editText,
      @NonNull CustomeTextViewBold btnCancel, @NonNull CustomeTextViewBold btnDone) {
    this.root = root;
    this.editText = editText;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /** Inflates dialog_add_text without a parent. */
  @NonNull
  public static FitEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_add_text, null, false);
    // id holds the id of the lookup in progress, so when a lookup returns null the error below
    // names exactly that view; for example, a missing btnCancel leaves id at R.id.btnCancel.
    int id;
    missingId: {
      id = R.id.auto_fit_edit_text;
      FitEditText editText = ViewBindings.findChildViewById(root, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.btnCancel;
      CustomeTextViewBold btnCancel = ViewBindings.findChildViewById(root, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btnDone;
      CustomeTextViewBold btnDone = ViewBindings.findChildViewById(root, id);
      if (btnDone == null) {
        break missingId;
      }
      // The cast requires dialog_add_text's top element to be a LinearLayout; any other root
      // throws ClassCastException here, after all three children were found.
      return new FitEditTextBinding((LinearLayout) root, editText, btnCancel, btnDone);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
