package app.photopicker;

import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import h1.c2_2;
import h1.g2_2;
import h1.g3_2;
import h1.k0_2;
import h1.s0_2;
import h1.u2_2;
import h1.v0_2;

import z.d_2;

/**
 * Shared by two streams on the picker activity. Kind 0 reports errors, and any other kind handles
 * a new paged list.
 */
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
                // The Boolean payload is never read, so every emission, false included, shows the
                // same toast. Duration 0 is Toast.LENGTH_SHORT.
                Boolean failed = (Boolean) value;
                int p = UnsplashPickerActivity.p;
                d_2.i(activity, "this$0");
                Toast.makeText(activity, "error", 0).show();
                return;
            }
            default: {
                UnsplashPickerActivity activity = this.activity;
                c2_2 pagedList = (c2_2) value;
                int p = UnsplashPickerActivity.p;
                d_2.i(activity, "this$0");
                TextView textView = activity.l().g;
                boolean hasPhotos = false;
                // The empty-state text is shown (0, VISIBLE) when the list is null or empty and
                // hidden (8, GONE) otherwise.
                if (pagedList != null && !pagedList.isEmpty()) {
                    hasPhotos = true;
                }
                textView.setVisibility(hasPhotos ? 8 : 0);
                g2_2 adapter = activity.k;
                // mAdapter must be set before the first list arrives, or this branch throws.
                if (adapter == null) {
                    d_2.z("mAdapter");
                    throw null;
                }
                // Submits the new paged list to the adapter's list differ
                h1.c_2 differ = adapter.d;
                // The counter goes up on every emission, even an unchanged one. Its value is
                // handed to the background diff task.
                int generation = ++differ.g;
                c2_2 previous = differ.e;
                // Submitting the same instance again changes nothing beyond the counter.
                if (pagedList != previous) {
                    if (previous != null && pagedList instanceof k0_2) {
                        previous.o(differ.k);
                        previous.p(differ.i);
                        differ.h.b(v0_2.REFRESH, s0_2.b_2.b);
                        differ.h.b(v0_2.PREPEND, new s0_2.c_2(false));
                        differ.h.b(v0_2.APPEND, new s0_2.c_2(false));
                    } else {
                        c2_2 currentList = differ.a();
                        // Clearing: the old list's listeners are detached, and the current item
                        // count (0 when nothing is shown) is removed from position 0. No diff
                        // runs.
                        if (pagedList == null) {
                            c2_2 oldList = differ.a();
                            int removedCount = oldList == null ? 0 : oldList.size();
                            if (previous != null) {
                                previous.o(differ.k);
                                previous.p(differ.i);
                                differ.e = null;
                            } else if (differ.f_3 != null) {
                                differ.f_3 = null;
                            }
                            differ.b().b(0, removedCount);
                            differ.c(currentList, null, null);
                        } else if (differ.a() == null) {
                            differ.e = pagedList;
                            pagedList.e(differ.i);
                            pagedList.d(differ.k);
                            differ.b().a(0, pagedList.size());
                            differ.c(null, pagedList, null);
                        } else {
                            // The live list is detached and kept as the old snapshot before
                            // diffing. It is wrapped in g3_2 only when j() is false.
                            c2_2 active = differ.e;
                            if (active != null) {
                                active.o(differ.k);
                                active.p(differ.i);
                                differ.f_3 = !active.j() ? new g3_2<>(active) : active;
                                differ.e = null;
                            }
                            c2_2 snapshot = differ.f_3;
                            if (snapshot == null || differ.e != null) {
                                throw new IllegalStateException("must be in snapshot state to diff");
                            }
                            c2_2 newSnapshot = pagedList.j() ? pagedList : new g3_2<>(pagedList);
                            u2_2 recorder = new u2_2();
                            // The recorder is attached before the task is queued, so it is in
                            // place from the moment the diff can start.
                            pagedList.d(recorder);
                            differ.b.a.execute(new h1.g_2(snapshot, newSnapshot, differ, generation, pagedList, recorder));
                        }
                    }
                }
                return;
            }
        }
    }
}
