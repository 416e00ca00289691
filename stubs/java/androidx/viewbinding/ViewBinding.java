// Stand-in for androidx.viewbinding (the view binding runtime), which is not served here.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** Stand-in for androidx.databinding:viewbinding (not served). */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
