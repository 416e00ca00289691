/*
 * Sends every Glide load of a GlideUrl through an OkHttp client whose interceptor wraps each
 * response body so that bytes read are reported per URL. The interceptor gives each body a new
 * ProgressDispatcher, the body wraps its source in a ProgressSource, and that source calls the
 * dispatcher after each read. The dispatcher finds its ProgressCallback in a shared companion map
 * keyed by the URL string, so a caller must register the callback there before the load starts.
 */
package com.evlenor.postermaker.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import java.io.InputStream
import java.util.HashMap

class ProgressAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(ProgressInterceptor())
        val client = builder.build()
        val factory = OkHttpUrlLoader.Factory(client)
        // replace, not append, makes this loader the one Glide uses for GlideUrl to InputStream,
        // so these loads all pass through the interceptor.
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }

    class ProgressInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            // Only the body is swapped; newBuilder carries over the status and headers of the real
            // response.
            val responseBody = ProgressResponseBody(request.url, response.body, ProgressDispatcher())
            val builder = response.newBuilder()
            builder.body(responseBody)
            return builder.build()
        }
    }

    class ProgressResponseBody constructor(
        val url: HttpUrl,
        val delegate: ResponseBody?,
        val listener: ProgressListener
    ) : ResponseBody() {
        private var bufferedSource: BufferedSource? = null

        override fun contentType(): MediaType? = delegate!!.contentType()

        override fun contentLength() = delegate!!.contentLength()

        override fun source(): BufferedSource {
            if (bufferedSource == null) {
                // The wrapped source is created once and cached, so repeated source() calls share
                // one buffer and one running byte count.
                bufferedSource = ProgressSource(delegate!!.source(), this).buffer()
            }
            return bufferedSource!!
        }
    }

    interface ProgressListener {
        fun onProgress(url: HttpUrl, bytesRead: Long, totalBytes: Long)
    }

    interface ProgressCallback {
        fun onProgress(bytesRead: Long, totalBytes: Long)
        fun onComplete()
    }

    class ProgressDispatcher : ProgressListener {
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun onProgress(url: HttpUrl, bytesRead: Long, totalBytes: Long) {
            val key = url.toString()
            // With no callback registered for this URL the report is ignored and no percentage is
            // stored.
            val callback = callbacks[key] ?: return
            // Once all bytes are read the URL's entries are dropped, so any later report for it
            // returns early, and the load is complete.
            if (totalBytes <= bytesRead) {
                // A content length of -1 also passes this test, so a body of unknown length
                // completes on its first read.
                callbacks.remove(key)
                progressMap.remove(key)
                // onComplete runs on the thread reading the body, while onProgress is posted to
                // the main thread.
                callback.onComplete()
            }
            // The first and the last update are always posted, others only when the percentage changes
            var dispatch = true
            if (bytesRead != 0L && totalBytes != bytesRead) {
                val percent = 100f * bytesRead / totalBytes
                // Dividing by 1 and truncating keeps whole percents: 512 of 2048 bytes gives 25.0
                // and progress 25, and later reads stay silent until the value reaches 26.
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
             * Held in the companion, so every dispatcher instance shares these maps; keys are
             * HttpUrl.toString() values.
             */
            val callbacks: HashMap<String, ProgressCallback> = HashMap()
            val progressMap: HashMap<String, Long> = HashMap()
        }
    }
}
