/*
 * Describes a counted, indexed set of images, each with a size, bitmap access and an invalid flag.
 */
package iit.trustx.multiimageview

import android.graphics.Bitmap
import android.util.Size

interface MultiImageSource {

    val imageCount: Int
    fun imageAt(index: Int): ImageSource

    interface ImageSource {
        val size: Size
        fun pollBitmap(): Bitmap?
        fun loadBitmap(completion: (Bitmap?) -> Unit): AutoCloseable
        val isBitmapInvalid: Boolean
    }
}
