/*
 * Reacts to picker activity LiveData. Kind 0 reports a failure with a toast, and any other kind
 * applies a new paged photo list: it toggles the no-results text and passes the list to the
 * activity's adapter.
 */
package app.photopicker;

import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

public final class PickerResultObserver implements Observer {
    public final int kind;
    public final UnsplashPickerActivity activity;

    public PickerResultObserver(UnsplashPickerActivity unsplashPickerActivity, int kind) {
        this.kind = kind;
        this.activity = unsplashPickerActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                UnsplashPickerActivity activity = this.activity;
                Boolean failed = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The toast text is fixed and shown on every update, whatever the Boolean holds,
                // false included.
                Toast.makeText(activity, "error", 0).show();
                return;
            }
            default: {
                UnsplashPickerActivity activity = this.activity;
                PagedList pagedList = (PagedList) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView textView = activity.noResultTextView;
                boolean hasPhotos = false;
                // A null or empty list counts as no photos, so the no-results text becomes visible
                // (0); a list with at least one item hides it (8).
                if (pagedList != null && !pagedList.isEmpty()) {
                    hasPhotos = true;
                }
                textView.setVisibility(hasPhotos ? 8 : 0);
                UnsplashPhotoAdapter adapter = activity.mAdapter;
                // An unset adapter throws after the no-results text has already been updated.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                // Submits the new paged list to the adapter's list differ
                adapter.submitList(pagedList);
                return;
            }
        }
    }
}
