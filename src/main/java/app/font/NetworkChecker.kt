/*
 * Pairs a VPN flag with a network-availability flag; both are mutable and both take part in
 * equality.
 */
package app.font

data class NetworkChecker(var isVpn: Boolean, var isNetwork: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NetworkChecker

        if (isVpn != other.isVpn) return false
        return isNetwork == other.isNetwork
    }

    override fun hashCode(): Int {
        // Each Boolean maps to 1 or 0, so isVpn true with isNetwork false gives 31, and both true
        // gives 32.
        var result = if (isVpn) 1 else 0
        result = 31 * result + if (isNetwork) 1 else 0
        return result
    }

    override fun toString(): String {
        return "NetworkChecker(isVpn=$isVpn, isNetwork=$isNetwork)"
    }

}
