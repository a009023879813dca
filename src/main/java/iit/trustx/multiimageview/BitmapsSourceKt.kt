/*
 * Extension that exposes a bitmap list as a multi-image source.
 */
@file:JvmName("BitmapsSourceKt")

package iit.trustx.multiimageview

import android.graphics.Bitmap

fun List<Bitmap>.toMultiImageSource(): MultiImageSource =
    BitmapsSource(this)
