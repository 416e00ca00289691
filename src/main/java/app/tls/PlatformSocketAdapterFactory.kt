package app.tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import app.tls.f

/**
 * Only sslSocketClass is passed on to the f superclass.
 */
internal class PlatformSocketAdapterFactory(
    sslSocketClass: Class<in SSLSocket>,
    sslSocketFactoryClass: Class<in SSLSocketFactory>,
    paramClass: Class<*>
) : f(sslSocketClass) {

    companion object
}
