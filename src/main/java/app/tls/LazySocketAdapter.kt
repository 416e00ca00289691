/*
 * Waits to create a real SocketAdapter until the factory accepts a socket, then forwards TLS
 * configuration and protocol lookup to it.
 */
package app.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

internal class LazySocketAdapter internal constructor(private val socketAdapterFactory: SocketAdapterFactory) :
    SocketAdapter {

    private var delegate: SocketAdapter? = null

    @Synchronized
    private fun getSocketAdapter(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.createSocketAdapter(sslSocket)
        }
        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket) =
        socketAdapterFactory.matchesSocket(sslSocket)

    override fun supportsTlsExtensions() = true

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        getSocketAdapter(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        getSocketAdapter(sslSocket)?.getSelectedProtocol(sslSocket)

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
