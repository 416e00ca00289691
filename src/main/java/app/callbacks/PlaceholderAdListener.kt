package app.callbacks

import com.google.android.gms.ads.AdListener

/** No-op [AdListener]. */
class PlaceholderAdListener : AdListener()
