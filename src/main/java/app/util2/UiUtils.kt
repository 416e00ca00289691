package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.poster.PreferenceStore
import com.evlenor.postermaker.R

object UiUtils {

    @JvmStatic
    fun showToast(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

    /** A short notice that a layer is locked (and hidden). */
    @JvmStatic
    fun showLockBanner(context: Context, message: String) = showToast(context, message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLockBannerWithEye(context: Context, message: String) = showToast(context, message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun createStore(context: Context): PreferenceStore = PreferenceStore(context.applicationContext)

    /**
     * True when the connection is not private: the active network runs through a VPN. Every
     * caller then shows showNotPrivateDialog and loads nothing.
     */
    @JvmStatic
    fun isVpnActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_VPN
    }

    /** Tells that the connection is not private; onCreated gets the shown dialog. */
    @JvmStatic
    fun showNotPrivateDialog(context: Context, onCreated: (AlertDialog) -> Unit) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.not_private_title)
            .setMessage(R.string.not_private_message)
            .setPositiveButton(android.R.string.ok) { d, _ -> d.cancel() }
            .create()
        onCreated(dialog)
        dialog.show()
    }
}
