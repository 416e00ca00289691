/*
 * Counts the bytes read from a Glide response body and reports the running total and content
 * length to the body's listener after every read.
 */
package com.evlenor.postermaker.utils

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource constructor(
    source: Source,
    private val responseBody: ProgressAppGlideModule.ProgressResponseBody
) : ForwardingSource(source) {
    private var totalBytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        val fullLength = responseBody.delegate!!.contentLength()
        if (bytesRead == -1L) {
            // At end of stream the total is set to the full length, so the last report has
            // bytesRead equal to totalBytes.
            totalBytesRead = fullLength
        } else {
            totalBytesRead += bytesRead
        }
        responseBody.listener.onProgress(responseBody.url, totalBytesRead, fullLength)
        return bytesRead
    }
}
