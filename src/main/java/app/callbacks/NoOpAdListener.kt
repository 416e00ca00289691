package app.callbacks

import com.google.android.gms.ads.AdListener

/** AdListener that ignores all events. */
class NoOpAdListener : AdListener()
