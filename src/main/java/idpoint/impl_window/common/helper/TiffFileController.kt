/*
 * Exposes the pages of a TIFF file as lazily rendered images for a multi-image view. build reads
 * the page metadata once and fixes each page's target size. Each PageSource renders its page on
 * the work queue, stores the result on the main queue, and hands it to every caller waiting at
 * that moment. A memory warning drops every cached page bitmap.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trusttiff.TiffDecoder
import iit.trusttool.helper.MemoryWarningHelper
import iit.trustx.helper.resized
import iit.trustx.helper.toSizeF
import iit.trustx.multiimageview.MultiImageSource
import java.io.File
import kotlin.math.max

class TiffFileController private constructor(
    context: Context,
    private val pageSources: List<PageSource>,
) : MultiImageSource, AutoCloseable {
    private val memoryWarning: MemoryWarningHelper

    companion object {
        fun build(
            file: File, context: Context, workQueue: DispatchQueue, mainQueue: DispatchQueue
        ): TiffFileController? {
            // Returns null when the file can't be decoded, because any thrown error is swallowed
            // here.
            val pageMetadata = runCatching { TiffDecoder.decodeFile(file) }.getOrNull() ?: return null
            val pageSources = ArrayList<PageSource>(pageMetadata.size)
            var sizeLimit = 3000f
            // Files with more than 16 pages use a side limit of 1500 instead of 3000.
            if (pageMetadata.size > 16) {
                sizeLimit = sizeLimit / 2
            }
            for ((page, metadata) in pageMetadata.withIndex()) {
                // Scale the page down so that neither side exceeds sizeLimit
                var resizeScale =
                    max(metadata.width.toFloat() / sizeLimit, metadata.height.toFloat() / sizeLimit)
                // Small pages are never scaled up. Under a limit of 1500, a 6000x2000 page gives
                // scale 4 and size 1500x500, while an 800x600 page gives about 0.53, which is
                // raised to 1.
                if (resizeScale < 1) {
                    resizeScale = 1F
                }
                val size = Size((metadata.width / resizeScale).toInt(), (metadata.height / resizeScale).toInt())
                pageSources.add(PageSource(file, page, size, workQueue, mainQueue))
            }
            return TiffFileController(context, pageSources)
        }
    }

    init {
        val memoryWarningInstance = MemoryWarningHelper(context)
        memoryWarningInstance.needsClearMemoryHandler = {
            this.pageSources.forEach { it.clearBitmap() }
        }
        this.memoryWarning = memoryWarningInstance
    }

    /**
     * Releases only the memory-warning helper and leaves page bitmaps and pending loads untouched.
     */
    override fun close() = memoryWarning.close()

    override val imageCount: Int get() = pageSources.size

    override fun imageAt(index: Int): MultiImageSource.ImageSource = pageSources[index]

    private class PageSource(
        val file: File,
        val page: Int,
        override val size: Size,
        private val workQueue: DispatchQueue,
        private val mainQueue: DispatchQueue,
    ) : MultiImageSource.ImageSource {
        private var bitmap: Bitmap? = null
        override var isBitmapInvalid = false
            private set
        private var bitmapLoading: AutoCloseable? = null
        private val loadBitmapTasks = ArrayList<LoadBitmapTask>()

        override fun pollBitmap(): Bitmap? = bitmap

        /**
         * Every call queues its completion, but a render starts only when none is in flight.
         * Overlapping requests therefore share one decode and one result.
         */
        override fun loadBitmap(completion: (Bitmap?) -> Unit): AutoCloseable {
            val task = LoadBitmapTask(completion)
            loadBitmapTasks.add(task)
            val wtask by weak(task)
            // Closing a task removes its completion. When none remain, the pending load is closed
            // and cleared, so the next call starts afresh.
            task.closeHandler = { wtask?.let { loadBitmapTasks.remove(it) }
                if (loadBitmapTasks.isEmpty()) {
                    bitmapLoading?.close()
                    bitmapLoading = null
                }
            }
            if (bitmapLoading == null) {
                // These snapshots let a page that is already rendered, or known to fail, skip
                // decoding and just report the stored result.
                var loadedBitmap = bitmap
                var bitmapInvalid = isBitmapInvalid
                bitmapLoading = workQueue.invoke {
                    if (loadedBitmap == null && !bitmapInvalid) {
                        // A render or resize failure marks the page invalid, so later loads
                        // deliver null without retrying. clearBitmap leaves this flag set.
                        runCatching {
                            loadedBitmap = TiffDecoder.renderFilePage(file, page)
                                .resized(size.toSizeF(), null, null)
                        }.onFailure { bitmapInvalid = true }
                    }
                    // bitmapLoading is reset before the completions run, so a completion that
                    // calls loadBitmap starts a new load instead of waiting on the finished one.
                    mainQueue.invoke {
                        this.bitmap = loadedBitmap
                        this.isBitmapInvalid = bitmapInvalid
                        this.bitmapLoading = null
                        val completions = this.loadBitmapTasks.toList()
                        this.loadBitmapTasks.clear()
                        completions.forEach { it.completion(loadedBitmap) }
                    }
                }
            }
            return task
        }

        fun clearBitmap() {
            bitmap = null
        }

        private class LoadBitmapTask(val completion: (Bitmap?) -> Unit) : AutoCloseable {
            var closeHandler: (() -> Unit)? = null
            override fun close() {
                closeHandler?.invoke()
            }
        }
    }
}
