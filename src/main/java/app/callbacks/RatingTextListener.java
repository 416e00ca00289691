/*
 * Rating bar listener that writes a short label for the current rating into a text view, whether
 * the change came from the user or from code.
 */
package app.callbacks;

import com.evlenor.postermaker.activity.ui.ShareImageActivity;

public final class RatingTextListener implements android.widget.RatingBar.OnRatingBarChangeListener {


    public final android.widget.TextView ratingText;

    public RatingTextListener(android.widget.TextView ratingText) {
        this.ratingText = ratingText;
    }

    @Override
    public final void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
        android.widget.TextView textView = ratingText;
        int defaultState = ShareImageActivity.DEFAULT_VALUE;
        // The rating is truncated, so 3.5 stars shows the label for 3; a rating below 1 matches no
        // case and leaves the text as it was.
        switch ((int) rating) {
            case 1:
                textView.setText("Very Bad");
                return;
            case 2:
                textView.setText("Not good");
                return;
            case 3:
                textView.setText("Quite ok");
                return;
            case 4:
                textView.setText("Very Good");
                return;
            case 5:
                textView.setText("Excellent !!!");
                return;
            default:
                return;
        }
    }
}
