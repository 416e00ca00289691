package com.evlenor.postermaker.utils

import ta.a0_2
import ta.f
import ta.l_2

class ProgressSource constructor(
    source: a0_2,
    private val responseBody: ProgressAppGlideModule.ProgressResponseBody
) : l_2(source) {
    private var totalBytesRead = 0L

    override fun t(sink: f, byteCount: Long): Long {
        val bytesRead = super.t(sink, byteCount)
        val fullLength = responseBody.delegate!!.e()
        // At end of stream (-1) the count is set to the full length, so the last report has
        // bytesRead equal to totalBytes.
        if (bytesRead == -1L) {
            totalBytesRead = fullLength
        } else {
            totalBytesRead += bytesRead
        }
        responseBody.listener.onProgress(responseBody.url, totalBytesRead, fullLength)
        return bytesRead
    }
}
