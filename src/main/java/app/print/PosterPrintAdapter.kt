/*
 * Print adapter that puts one bitmap on a single PDF page. The print framework calls onLayout
 * first, which stores the page attributes and reports a one-page photo document. It then calls
 * onWrite, which builds the page from those attributes. The PDF document is closed whether the
 * write succeeds or fails.
 */
package app.print

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.FileOutputStream

/** Prints one bitmap on one page, scaled to fit the page's printable area and centred. */
class PosterPrintAdapter(private val context: Context, private val bitmap: Bitmap) : PrintDocumentAdapter() {
    /**
     * Set by onLayout and read by onWrite; when it is still null, onWrite falls back to default
     * attributes.
     */
    private var attributes: PrintAttributes? = null

    override fun onLayout(
        oldAttributes: PrintAttributes?, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback, extras: Bundle?
    ) {
        attributes = newAttributes
        // The attributes are stored even when layout is cancelled, so a later write uses the
        // newest ones.
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder("poster.pdf")
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build()
        // True only when the attributes differ from the previous ones, which tells the framework
        // the content must be written again.
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        val document = PrintedPdfDocument(context, attributes ?: PrintAttributes.Builder().build())
        try {
            val page = document.startPage(0)
            val content = RectF(page.info.contentRect)
            // The smaller ratio makes the whole bitmap fit. For example, a 500x700 content area
            // and a 1000x1000 bitmap give a scale of 0.5, so the image is 500x500 with left offset
            // 0 and top offset (700-500)/2 = 100.
            val scale = minOf(content.width() / bitmap.width, content.height() / bitmap.height)
            val w = bitmap.width * scale
            val h = bitmap.height * scale
            val left = content.left + (content.width() - w) / 2
            val top = content.top + (content.height() - h) / 2
            page.canvas.drawBitmap(bitmap, null, RectF(left, top, left + w, top + h), null)
            document.finishPage(page)
            // The use block closes the output stream after the PDF is written.
            FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any exception in drawing or writing ends up here; its message may be null.
            callback.onWriteFailed(e.message)
        } finally {
            document.close()
        }
    }
}
