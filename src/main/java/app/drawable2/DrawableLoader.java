/*
 * Loads a drawable resource, first through AppCompatResources with an optional theme, then through
 * ResourcesCompat on fallback's resources. The shared vectorEnabled flag turns the AppCompat path
 * off for every later call once its classes prove missing.
 */
package app.drawable2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * volatile, so a false set on one thread is seen by the others; nothing here sets it back to
     * true.
     */
    public static volatile boolean vectorEnabled = true;

    public static Drawable loadDrawable(Context primary, Context fallback, int resId, final Resources.Theme theme) {
        try {
            if (vectorEnabled) {
                return AppCompatResources.getDrawable(
                    theme != null ? new ContextThemeWrapper(fallback, theme) : fallback,
                    resId
                );
            }
        } catch (final NoClassDefFoundError vectorException) {
            vectorEnabled = false;
        } catch (final IllegalStateException ise) {
            // When both contexts share a package the error is rethrown; otherwise ContextCompat
            // loads from fallback without the theme.
            if (primary.getPackageName().equals(fallback.getPackageName())) {
                throw ise;
            }
            return ContextCompat.getDrawable(fallback, resId);
        } catch (final Resources.NotFoundException ignored) {
            // Fall through to final fallback
        }

        // Reached when vectors are off or on NotFoundException; a null theme falls back to
        // fallback's own theme.
        final Resources.Theme resolvedTheme =
            theme != null ? theme : fallback.getTheme();

        Resources resources = fallback.getResources();
        return ResourcesCompat.getDrawable(
            resources,
            resId,
            resolvedTheme
        );
    }
}
