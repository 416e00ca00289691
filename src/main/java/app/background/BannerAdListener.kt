/*
 * Banner callback that keeps every AdListener default unchanged.
 */
package app.background

import com.google.android.gms.ads.AdListener

class BannerAdListener : AdListener() {}
