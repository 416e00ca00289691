package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evlenor.postermaker.view.CustomeTextViewBold;
import com.evlenor.postermaker.view.FitEditText;

/**
 * Performs no lookups; callers must pass views already found in their layout.
 */
public final class FitEditTextBinding {
  @NonNull
  public final FitEditText editText;

  public FitEditTextBinding(@NonNull LinearLayout root, @NonNull FitEditText editText,
      @NonNull CustomeTextViewBold first, @NonNull CustomeTextViewBold second) {
    this.editText = editText;
  }

}
