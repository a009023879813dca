/*
 * Opens a PDF with PdfDecoder and serves its pages as a MultiImageSource whose bitmaps are
 * rendered on demand. build creates the decoder, scales each page so its longer side equals a
 * pixel limit and wraps each page in a PageSource, returning null if either step throws. A
 * PageSource renders on workQueue, publishes the result on mainQueue, and shares one render among
 * all callers waiting at the same time. A memory warning drops every cached bitmap and compacts
 * the decoder; close releases the warning helper and the decoder.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustpdf.PdfDecoder
import iit.trusttool.helper.MemoryWarningHelper
import iit.trustx.multiimageview.MultiImageSource
import java.io.File
import kotlin.math.max

class PdfFileController private constructor(
    context: Context,
    private val decoder: PdfDecoder,
    private val pageSources: List<PageSource>
) :
    MultiImageSource,
    AutoCloseable {

    private class PageSource(
        val page: PdfDecoder.Page,
        override val size: Size,
        private val workQueue: DispatchQueue,
        private val mainQueue: DispatchQueue
    ) : MultiImageSource.ImageSource {

        private class LoadBitmapTask(val completion: (Bitmap?) -> Unit) : AutoCloseable {
            var closeHandler: (() -> Unit)? = null
            override fun close() {
                closeHandler?.invoke()
            }
        }

        private var bitmap: Bitmap? = null
        private var bitmapLoading: AutoCloseable? = null
        /**
         * Set once a render throws; later loads then skip rendering and complete with the cached
         * bitmap, which is null.
         */
        private var bitmapInvalid = false
        private val loadBitmapTasks: MutableList<LoadBitmapTask> = mutableListOf()

        fun clearBitmap() {
            bitmap = null
        }

        override fun pollBitmap(): Bitmap? = bitmap

        override val isBitmapInvalid: Boolean get() = bitmapInvalid

        /**
         * Each call registers a task and returns it as its cancel handle. Only a call made while
         * no render is running starts one, and later calls wait on that render. Closing a task
         * removes it, and closing the last waiting task also cancels the pending render.
         */
        override fun loadBitmap(completion: (Bitmap?) -> Unit): AutoCloseable {
            val task = LoadBitmapTask(completion)
            loadBitmapTasks.add(task)
            // The close handler refers to its own task only weakly, so the closure stored on the
            // task does not hold the task itself.
            val wtask by weak<LoadBitmapTask>(task)
            task.closeHandler = {
                wtask?.let {
                    loadBitmapTasks.remove(it)
                }
                if (loadBitmapTasks.isEmpty()) {
                    bitmapLoading?.close()
                    bitmapLoading = null
                }
            }
            bitmapLoading ?: run {
                // Local copies let the worker thread render without touching the fields, which are
                // written back only on mainQueue. If a bitmap is already cached or the page is
                // invalid, nothing is rendered and the cached state is delivered.
                var bitmap = this.bitmap
                var bitmapInvalid = this.isBitmapInvalid
                bitmapLoading = workQueue {
                    if (bitmap == null && !bitmapInvalid) {
                        try {
                            bitmap = page.render(size)
                        } catch (e: Throwable) {
                            bitmapInvalid = true
                        }
                    }
                    mainQueue {
                        this.bitmap = bitmap
                        this.bitmapInvalid = bitmapInvalid
                        bitmapLoading = null
                        // The list is copied and cleared before callbacks run, and bitmapLoading
                        // is already null. A completion that calls loadBitmap again therefore
                        // starts a fresh load with a new list.
                        val tasks = loadBitmapTasks.toList()
                        loadBitmapTasks.clear()
                        tasks.forEach { it.completion(bitmap) }
                    }
                }
            }
            return task
        }
    }

    private val memoryWarning = MemoryWarningHelper(context).apply {
        needsClearMemoryHandler = {
            pageSources.forEach { it.clearBitmap() }
            decoder.compact()
        }
    }

    override fun close() {
        memoryWarning.close()
        decoder.close()
    }

    override val imageCount: Int
        get() = pageSources.size

    override fun imageAt(index: Int): MultiImageSource.ImageSource = pageSources[index]

    companion object {
        fun build(
            file: File,
            context: Context,
            workQueue: DispatchQueue,
            mainQueue: DispatchQueue
        ): PdfFileController? {
            val decoder = try {
                PdfDecoder(file)
            } catch (e: Throwable) {
                null
            } ?: return null
            // Documents with more than four pages use a 1500-pixel limit, others 3000. For
            // example, a 600×800 page with limit 1500 gives s = 800/1500 ≈ 0.533 and a size of
            // 1125×1500. Smaller pages are scaled up the same way.
            val maxPixels = if (decoder.pageCount > 4) 1500 else 3_000
            val pageSources: List<PageSource> = try {
                decoder.getAllPages().map {
                    val s =
                        max(it.size.width.toFloat(), it.size.height.toFloat()) / maxPixels.toFloat()
                    val size = Size((it.size.width / s).toInt(), (it.size.height / s).toInt())
                    PageSource(
                        page = it,
                        size = size,
                        workQueue = workQueue,
                        mainQueue = mainQueue
                    )
                }
            } catch (e: Throwable) {
                // The decoder is closed here because no controller will exist to own and close it.
                decoder.close()
                return null
            }
            return PdfFileController(
                context = context,
                decoder = decoder,
                pageSources = pageSources
            )
        }
    }
}
