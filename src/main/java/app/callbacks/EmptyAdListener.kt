/*
 * An AdListener that overrides nothing, so every ad callback keeps the default behavior.
 */
package app.callbacks

import com.google.android.gms.ads.AdListener

class EmptyAdListener: AdListener()
