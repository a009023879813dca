/*
 * Exposes one image file as a single-entry MultiImageSource whose bitmap is decoded lazily and
 * downsampled. build reads only the header bounds and EXIF orientation to pick a power-of-two
 * sample factor and the reported size. ImageSource then decodes on workQueue and publishes the
 * result on mainQueue. Loads requested while one is running share that single decode. A memory
 * warning drops the cached bitmap, so the next loadBitmap decodes again; close must be called to
 * release the warning helper.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trusttool.helper.MemoryWarningHelper
import iit.trustx.helper.isExifOrientationHorizontal
import iit.trustx.helper.normalOriented
import iit.trustx.multiimageview.MultiImageSource
import java.io.File
import kotlin.math.max

internal class ImageFileController private constructor(
    context: Context,
    private val imageSource: ImageSource
) : MultiImageSource, AutoCloseable {

    override val imageCount: Int
        get() = 1

    override fun imageAt(index: Int): MultiImageSource.ImageSource =
        imageSource

    override fun close() {
        memoryWarning.close()
    }

    /**
     * On a memory warning only the cached bitmap is released; isBitmapInvalid stays as it was.
     */
    private val memoryWarning = MemoryWarningHelper(context).also {
        it.needsClearMemoryHandler = {
            imageSource.clearBitmap()
        }
    }

    companion object {
        fun build(
            file: File,
            context: Context,
            workQueue: DispatchQueue,
            mainQueue: DispatchQueue
        ): ImageFileController? {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds no pixels are allocated; only outWidth/outHeight are filled,
            // and they stay non-positive if the file cannot be decoded, which makes build return
            // null.
            BitmapFactory.decodeFile(file.absolutePath, options)
            val size = options.outWidth.takeIf { it > 0 } to options.outHeight.takeIf { it > 0 }
            if (size.first != null && size.second != null) {
                var sizeRatio = 1
                val maxSize = 3000
                // The sample factor doubles while the integer ratio to 3000 exceeds 1, e.g.
                // 12000x9000: ratio 4 gives factor 2 then 4 (3000x2250); 9000 wide: ratio 3 gives
                // factor 2 (4500); 5999 wide: ratio 1 keeps factor 1.
                val wr = size.first!! / maxSize
                val hr = size.second!! / maxSize
                var ratio = max(wr, hr)
                while (ratio > 1) {
                    sizeRatio *= 2
                    ratio /= 2
                }
                // File is in horizontal format
                val isHorizontalSize =  (
                    try {
                        ExifInterface(file).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                    } catch (e: Exception) {
                        ExifInterface.ORIENTATION_UNDEFINED
                    }
                ).isExifOrientationHorizontal
                // Apply sizeRatio to final size
                var finalWidth = size.first!! / sizeRatio
                var finalHeight = size.second!! / sizeRatio
                // Width and height are swapped when the EXIF orientation check is true, so the
                // reported size matches the bitmap after normalOriented is applied in loading.
                if (isHorizontalSize) {
                    val buf = finalWidth
                    finalWidth = finalHeight
                    finalHeight = buf
                }
                val imageSource = ImageSource(
                    file,
                    sizeRatio,
                    Size(finalWidth, finalHeight),
                    workQueue,
                    mainQueue
                )
                return ImageFileController(
                    context, imageSource
                )
            } else {
                return null
            }
        }
    }

    private class ImageSource(
        val file: File,
        val sizeRatio: Int,
        override val size: Size,
        private val workQueue: DispatchQueue,
        private val mainQueue: DispatchQueue
    ) : MultiImageSource.ImageSource {

        /**
         * bitmap, bitmapLoading and loadBitmapTasks are changed only here and inside mainQueue
         * blocks, with no locking.
         */
        private var bitmap: Bitmap? = null
        override var isBitmapInvalid: Boolean = false
            private set
        private var bitmapLoading: AutoCloseable? = null
        private val loadBitmapTasks = ArrayList<LoadBitmapTask>()

        override fun pollBitmap(): Bitmap? =
            bitmap

        /**
         * Every call registers its own task, but only the first call while nothing is running
         * starts a decode; all tasks waiting when it finishes get the same result.
         */
        override fun loadBitmap(completion: (Bitmap?) -> Unit): AutoCloseable {
            val task = LoadBitmapTask(completion)
            loadBitmapTasks.add(task)

            // The close handler holds the task only weakly
            val wtask by weak(task)
            // Closing a task removes it from the waiting list; once none remain, the running load
            // is closed and cleared, so a later call starts a new one.
            task.closeHandler = {
                wtask?.let { loadBitmapTasks.remove(it) }
                if (loadBitmapTasks.isEmpty()) {
                    bitmapLoading?.close()
                    bitmapLoading = null
                }
            }

            if (bitmapLoading == null) {
                // The current state is copied before dispatch, so the worker block reads these
                // locals instead of the shared fields.
                var loadedBitmap = bitmap
                var loadedInvalid = isBitmapInvalid
                bitmapLoading = workQueue {
                    // A cached bitmap, or an earlier failed decode, skips decoding and just posts
                    // the known result.
                    if (loadedBitmap == null && !loadedInvalid) {
                        val options = BitmapFactory.Options().apply {
                            inSampleSize = sizeRatio
                        }
                        loadedBitmap = BitmapFactory.decodeFile(file.absolutePath, options)?.let {
                            val exifOrientation = try {
                                ExifInterface(file).getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL
                                )
                            } catch (e: Exception) {
                                ExifInterface.ORIENTATION_UNDEFINED
                            }
                            it.normalOriented(exifOrientation)
                        }
                        // A failed decode marks the source invalid, so later loads return null
                        // without retrying.
                        loadedInvalid = loadedBitmap == null
                    }

                    // State is written and the completions run on mainQueue. The task list is
                    // copied and cleared first, so the callbacks see an empty list.
                    mainQueue {
                        bitmap = loadedBitmap
                        isBitmapInvalid = loadedInvalid
                        bitmapLoading = null
                        val tasks = loadBitmapTasks.toList()
                        loadBitmapTasks.clear()
                        tasks.forEach {
                            it.completion(loadedBitmap)
                        }
                    }
                }
            }

            return task
        }

        private class LoadBitmapTask(val completion: (Bitmap?) -> Unit) : AutoCloseable {
            var closeHandler: (() -> Unit)? = null
            override fun close() {
                closeHandler?.invoke()
            }
        }

        /**
         * Dropping the cache lets the next loadBitmap decode the file again.
         */
        fun clearBitmap() {
            bitmap = null
        }
    }
}
