/*
 * Builds drawable holders from plain values and applies them to image views. Overloaded factories
 * and extension converters pick the case by argument type, and setDrawable dispatches on that case
 * to the matching ImageView setter.
 */
@file:JvmName("DrawableHolderKt")

package ru.obvera.utils.holders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

fun DrawableHolder(resId: Int): DrawableHolder = DrawableHolder.Resource(resId)
fun DrawableHolder(url: String): DrawableHolder = DrawableHolder.Url(url)
fun DrawableHolder(drawable: Drawable): DrawableHolder = DrawableHolder.Image(drawable)
fun DrawableHolder(bitmap: Bitmap): DrawableHolder = DrawableHolder.Bitmap(bitmap)

fun ImageView.setDrawable(holder: DrawableHolder?, placeholder: DrawableHolder? = null) {
    when (holder) {
        is DrawableHolder.Image -> setImageDrawable(holder.drawable)
        is DrawableHolder.Bitmap -> setImageBitmap(holder.bitmap)
        is DrawableHolder.Resource -> setImageResource(holder.resId)
        // URL holders are not loaded by this helper
        is DrawableHolder.Url -> when (placeholder) {
            is DrawableHolder.Image, is DrawableHolder.Resource -> Unit
            else -> Unit
        }

        // With no holder, the placeholder is applied through a recursive call that has no
        // placeholder of its own; with neither, the image is cleared.
        null -> {
            placeholder?.let { setDrawable(it) } ?: setImageDrawable(null)
        }
    }
}

/**
 * Returns the same view so calls can chain; visibility follows only whether a holder is present,
 * not which case it is.
 */
fun ImageView.setDrawableOrHide(holder: DrawableHolder?): ImageView {
    setDrawable(holder)
    visibility = if (holder != null) View.VISIBLE else View.GONE
    return this
}

fun String.toDrawableHolder() = DrawableHolder(this)
fun Drawable.toDrawableHolder() = DrawableHolder(this)
fun Bitmap.toDrawableHolder() = DrawableHolder(this)
fun @receiver:DrawableRes Int.toDrawableHolder() = DrawableHolder(this)
