/*
 * An AdListener subclass that overrides nothing, so every callback keeps the default behaviour.
 */
package app.background

import com.google.android.gms.ads.AdListener

class EmptyAdListener : AdListener()
