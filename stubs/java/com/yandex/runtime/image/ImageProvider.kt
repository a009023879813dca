/*
 * Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, served by no registry here): only the
 * members the SDK calls. An image provider hands a bitmap to the map for drawing.
 */
package com.yandex.runtime.image

import android.graphics.Bitmap

class ImageProvider private constructor(val image: Bitmap) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): ImageProvider = ImageProvider(bitmap)
    }
}
