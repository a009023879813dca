/*
 * Wraps one in-memory bitmap as an image source that reports the bitmap's size, always polls it
 * and is never invalid. Loading posts the completion through a main-looper dispatch queue, and the
 * returned wrapper records closing so that a callback still queued after close is skipped.
 */
package iit.trustx.multiimageview

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Size

import iit.trustlib.helper.HandlerDispatchQueue

@JvmInline
internal value class BitmapSource(val bitmap: Bitmap) : MultiImageSource.ImageSource {
    private data class CloseableWrapper(val closeable: AutoCloseable) : AutoCloseable {
        var isClosed = false
            private set

        override fun close() {
            isClosed = true
            closeable.close()
        }
    }

    override val size: Size
        get() = Size(bitmap.width, bitmap.height)

    override fun pollBitmap() = bitmap

    override val isBitmapInvalid: Boolean
        get() = false

    override fun loadBitmap(completion: (Bitmap?) -> Unit): AutoCloseable {
        // Declared before the async call so the queued block can check the wrapper, which is
        // assigned just after async returns.
        lateinit var task: CloseableWrapper
        val closeable =
            HandlerDispatchQueue(Handler(Looper.getMainLooper())).async {
                if (!task.isClosed) {
                    completion(bitmap)
                }
            }

        task = CloseableWrapper(closeable)
        return task
    }
}
