package app.handlers

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

/** Dexter's error listener of the picker fragments: the error as a toast, as the activities show it. */
class PermissionErrorHandler(private val owner: Fragment, private val kind: Int) : PermissionRequestErrorListener {
    override fun onError(error: DexterError) {
        owner.context?.let { Toast.makeText(it.applicationContext, error.toString(), Toast.LENGTH_SHORT).show() }
    }
}
