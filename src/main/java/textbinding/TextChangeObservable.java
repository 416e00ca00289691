/*
 * RxJava Observable base class whose subscription assumes the instance is a
 * TextChangeTextChangeObservable. It registers a TextChangeListener on that object's view and then
 * emits the view's current text at once.
 */
package textbinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import textchanges.TextChangeTextChangeObservable;

public abstract class TextChangeObservable<T> extends Observable<T> {

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // Any other subclass makes this cast throw ClassCastException.
        TextChangeTextChangeObservable self = (TextChangeTextChangeObservable) this;
        TextChangeTextChangeObservable.TextChangeListener listener =
                new TextChangeTextChangeObservable.TextChangeListener(self.view, observer);
        // The listener is handed to onSubscribe as the Disposable before it is attached and before
        // any item is sent, as the Observable contract requires.
        observer.onSubscribe(listener);
        self.view.addTextChangedListener(listener);
        CharSequence text = self.view.getText();
        // Subscribers first receive the text already in the view, before any later change arrives.
        observer.onNext((T) text);
    }
}
