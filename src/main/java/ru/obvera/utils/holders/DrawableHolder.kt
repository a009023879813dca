/*
 * Models an image source as one of four cases: URL, drawable, bitmap or drawable resource id.
 */
package ru.obvera.utils.holders

import android.graphics.drawable.Drawable

sealed interface DrawableHolder {
    data class Url(val url: String) : DrawableHolder
    data class Image(val drawable: Drawable) : DrawableHolder
    data class Bitmap(val bitmap: android.graphics.Bitmap) : DrawableHolder
    data class Resource(val resId: Int) : DrawableHolder
}
