/*
 * Presents a bitmap list as a multi-image source; each index is wrapped on demand, and
 * out-of-range indices throw.
 */
package iit.trustx.multiimageview

import android.graphics.Bitmap

@JvmInline
internal value class BitmapsSource(val bitmaps: List<Bitmap>) : MultiImageSource {
    override val imageCount: Int
        get() = bitmaps.size

    override fun imageAt(index: Int): MultiImageSource.ImageSource =
        BitmapSource(bitmaps[index])
}
