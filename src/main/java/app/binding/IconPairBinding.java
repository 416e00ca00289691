package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconPairBinding {
    @NonNull
    public final AppCompatImageView startIcon;
    @NonNull
    public final AppCompatImageView endIcon;
    @NonNull
    public final View divider;

    /**
     * startIcon and endIcon share a type, so only the argument order decides which is which.
     */
    public IconPairBinding(
            ConstraintLayout root,
            @NonNull AppCompatImageView startIcon,
            @NonNull AppCompatImageView endIcon,
            @NonNull View divider) {
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.divider = divider;
    }
}
