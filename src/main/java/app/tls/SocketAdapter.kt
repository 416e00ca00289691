/*
 * Declares how to recognise an SSL socket, configure its TLS extensions for a hostname and
 * protocol list, and read back the chosen protocol.
 */
package app.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

internal interface SocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean
    fun supportsTlsExtensions(): Boolean
    fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    )
    fun getSelectedProtocol(sslSocket: SSLSocket): String?
}
