package com.evlenor.postermaker.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.j_2
import com.bumptech.glide.Registry
import com.bumptech.glide.c_2
import com.bumptech.glide.integration.okhttp3.b_2
import ga.e0_2
import ga.f0_2
import ga.u_2
import ga.v_2
import ga.y_2
import java.io.InputStream
import java.util.HashMap
import la.f
import ta.i_2

class ProgressAppGlideModule : p3.a_2() {
    override fun b(context: Context, glide: c_2, registry: Registry) {
        val builder = y_2.a_2()
        builder.d.add(ProgressInterceptor())
        val client = y_2(builder)
        val factory = b_2.a_2(client)
        registry.i(InputStream::class.java, factory)
    }

    class ProgressInterceptor : v_2 {
        override fun a(chain: v_2.a_2): e0_2 {
            val request = (chain as f).f
            val response = chain.b(request)
            // The body is wrapped so every read reports progress under this request's URL.
            // Callbacks and progressMap are companion maps, so every dispatcher shares them.
            val responseBody = ProgressResponseBody(request.b, response.p, ProgressDispatcher())
            val builder = e0_2.a_2(response)
            builder.g = responseBody
            return builder.a()
        }
    }

    class ProgressResponseBody constructor(
        val url: u_2,
        val delegate: f0_2?,
        val listener: ProgressListener
    ) : f0_2() {
        private var bufferedSource: ta.u_2? = null

        override fun s() = delegate!!.s()

        override fun e() = delegate!!.e()

        override fun A(): i_2 {
            // Built once and cached, so every caller reads through the same progress-counting
            // source and the byte count is not reset.
            if (bufferedSource == null) {
                bufferedSource = j_2.c(ProgressSource(delegate!!.A(), this)) as ta.u_2
            }
            return bufferedSource!!
        }
    }

    interface ProgressListener {
        fun onProgress(url: u_2, bytesRead: Long, totalBytes: Long)
    }

    interface ProgressCallback {
        fun onProgress(bytesRead: Long, totalBytes: Long)
        fun onComplete()
    }

    class ProgressDispatcher : ProgressListener {
        /**
         * Callbacks are posted here so they run on the main thread, whichever thread is reading
         * the body.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun onProgress(url: u_2, bytesRead: Long, totalBytes: Long) {
            val key = url.j
            val callback = callbacks[key] ?: return
            // Once all bytes are read the URL's entries are dropped, so any later report for it
            // returns early.
            if (totalBytes <= bytesRead) {
                callbacks.remove(key)
                progressMap.remove(key)
            }
            callback.onComplete()
            // The first and the last update are always posted, others only when the percentage changes
            var dispatch = true
            if (bytesRead != 0L && totalBytes != bytesRead) {
                // Example: 512 of 2048 bytes gives 25.0, kept as 25. The next post happens only
                // when the whole percent changes.
                val percent = 100f * bytesRead / totalBytes
                val progress = (percent / 1F).toLong()

                val last = progressMap[key]
                dispatch = last == null || progress != last
                if (dispatch) {
                    progressMap[key] = progress
                }
            }
            if (dispatch) {
                mainHandler.post { callback.onProgress(bytesRead, totalBytes) }
            }
        }

        companion object {
            /**
             * A callback must be present under the URL string for any progress to be reported.
             */
            val callbacks: HashMap<String, ProgressCallback> = HashMap()
            val progressMap: HashMap<String, Long> = HashMap()
        }
    }
}
