/*
 * Wraps one Volley RequestQueue. It is created lazily from context.applicationContext on the first
 * addToRequestQueue call, and every later request reuses it.
 */
package app.network

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class VolleyQueue(context: Context) {
    private val queue: RequestQueue by lazy(QueueProvider(context))

    fun <T> addToRequestQueue(request: Request<T>) {
        queue.add(request)
    }

    private class QueueProvider(private val context: Context) : Function0<RequestQueue> {
        override fun invoke(): RequestQueue {
            return Volley.newRequestQueue(context.applicationContext)
        }
    }
}
