package app.tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import okhttp3.internal.platform.android.AndroidSocketAdapter

/**
 * Only sslSocketClass is passed on to the AndroidSocketAdapter superclass.
 */
internal class PlatformSocketAdapterFactory(
    sslSocketClass: Class<in SSLSocket>,
    sslSocketFactoryClass: Class<in SSLSocketFactory>,
    paramClass: Class<*>
) : AndroidSocketAdapter(sslSocketClass) {

    companion object
}
