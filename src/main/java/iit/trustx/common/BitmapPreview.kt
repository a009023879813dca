/*
 * Wraps a nullable Bitmap as a Preview, encoding it to bytes on every read of rawData and decoding
 * bytes back through buildPreview.
 */
package iit.trustx.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import iit.trustlib.kotlin.Preview
import java.io.ByteArrayOutputStream

@JvmInline
value class BitmapPreview(val bitmap : Bitmap?) : Preview {
    override val rawData: ByteArray
        get() {
            // A null bitmap gives an empty array.
            if (bitmap == null) return byteArrayOf()
            val stream = ByteArrayOutputStream()
            // PNG keeps transparency, JPEG is used for opaque bitmaps
            bitmap.compress(
                if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                100,
                stream
            )
            return stream.toByteArray()
        }

    companion object {
        /**
         * decodeByteArray returns null for bytes it cannot decode, such as an empty array, so the
         * result then holds a null bitmap.
         */
        fun buildPreview(rawData: ByteArray) : BitmapPreview =
            BitmapPreview(BitmapFactory.decodeByteArray(rawData, 0, rawData.size))
    }
}
