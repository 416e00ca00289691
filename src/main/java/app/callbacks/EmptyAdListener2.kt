package app.callbacks

import com.google.android.gms.ads.AdListener

/**
 * AdListener without any overrides
 */
class EmptyAdListener2 : AdListener() {
    // No-op implementation
}
