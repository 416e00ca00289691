/*
 * Groups four views, an image view, two RelativeLayouts and a text view, into final fields that
 * the constructor sets once.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemHolder {
    public final ImageView imageView;
    public final RelativeLayout container;
    public final RelativeLayout overlay;
    public final TextView titleView;

    /**
     * The fields refer to the views passed in; the holder never looks views up itself.
     */
    public ItemHolder(LinearLayout root,
                      ImageView imageView,
                      RelativeLayout container,
                      RelativeLayout overlay,
                      TextView titleView) {
        this.imageView = imageView;
        this.container = container;
        this.overlay = overlay;
        this.titleView = titleView;
    }
}
