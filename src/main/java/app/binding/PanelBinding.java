package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class PanelBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final SearchFragmentCallbacks content;

    public PanelBinding(@NonNull RelativeLayout root,
                        @NonNull SearchFragmentCallbacks content) {
        this.root = root;
        this.content = content;
    }
}
