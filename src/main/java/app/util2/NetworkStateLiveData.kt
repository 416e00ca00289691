/*
 * LiveData that reports the VPN and network state while it has active observers, and reports it
 * again on every default-network change.
 */
package app.util2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import app.font.NetworkChecker
import app.font.NetworkUtils

/** The connection state (VPN, network) while observed, again on every network change. */
class NetworkStateLiveData(private val application: Application) : LiveData<NetworkChecker>() {

    private val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Both events recompute the whole state rather than using the network passed in.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update()
        override fun onLost(network: Network) = update()
    }

    private fun update() {
        // postValue is used because the connectivity callbacks do not arrive on the main thread.
        postValue(NetworkChecker(UiUtils.isVpnActive(application), NetworkUtils.isNetworkAvailable(application)))
    }

    override fun onActive() {
        // The state is posted before the callback is registered, so a new observer gets a value
        // even if no network event follows.
        update()
        manager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        // The callback is unregistered once no observer is active, and onActive registers it
        // again.
        manager.unregisterNetworkCallback(callback)
    }
}
