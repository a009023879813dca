/*
 * Builds an ARGB_8888 bitmap from the first plane of a camera frame, reading four bytes per pixel,
 * optionally limited to a crop rectangle. Crop pixels that fall outside the frame bounds are
 * skipped by the loop limits and keep the fill value.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import kotlin.math.max
import kotlin.math.min

internal object Utils {

    fun planeToBitmap(imageProxy: ImageProxy, crop_: Rect? = null) : Bitmap {

        imageProxy.format

        val width = imageProxy.width
        val height = imageProxy.height

        var crop = crop_

        // Without a crop, the whole frame is converted.
        if (crop == null) crop = Rect(0, 0, width, height)

        val colors = IntArray(crop.width() * crop.height())
        colors.fill(-16777216)

        val plane = imageProxy.planes[0]
        val buffer = plane.buffer

        for (row in max(0, crop.top) until min(crop.bottom, height)) {

            // This is the row offset minus crop.left, so adding col yields (row − top) × cropWidth
            // + (col − left). For example, left 10, top 20, width 100, row 25, col 15 gives 505.
            val pos = (row - crop.top) * crop.width() - crop.left

            for (col in max(0, crop.left) until min(crop.right, width)) {
                // The byte offset comes from the plane strides, so any padding at the end of each
                // row is skipped.
                val position = plane.pixelStride * col + plane.rowStride * row

                // RGBA bytes packed into an ARGB int
                val a = buffer[position + 3].toInt() and 0xff shl 24
                val r = buffer[position].toInt() and 0xff shl 16
                val g = buffer[position + 1].toInt() and 0xff shl 8
                val b = buffer[position + 2].toInt() and 0xff

                val value = a or r or g or b

                colors[pos + col] = value
            }
        }

        return Bitmap.createBitmap(colors, crop.width(), crop.height(), Bitmap.Config.ARGB_8888)
    }
}
