/*
 * Wraps a TextView so its text changes can be delivered to an Rx Observer through
 * TextChangeListener, a TextWatcher that is also the Disposable handed out for it. The listener
 * forwards onTextChanged only, and disposing removes it from the view exactly once.
 */
package textchanges;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import textbinding.TextChangeObservable;

/** Emits the text of {@code view} on subscribe and after every change. */
public final class TextChangeTextChangeObservable extends TextChangeObservable<CharSequence> {
    public final TextView view;

    public TextChangeTextChangeObservable(TextView view) {
        this.view = view;
    }

    /** Forwards each change to the observer until disposed, which unhooks it from the view. */
    public static final class TextChangeListener implements TextWatcher, Disposable {
        private final TextView view;
        private final Observer observer;
        /**
         * compareAndSet below lets only the first dispose call remove the watcher, even when
         * dispose runs twice or from two threads.
         */
        private final AtomicBoolean disposed = new AtomicBoolean();

        public TextChangeListener(TextView view, Observer observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Changes reported after dispose has set the flag are dropped rather than sent to the
            // observer.
            if (!isDisposed()) {
                observer.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                view.removeTextChangedListener(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
