/*
 * Drawable that forwards intrinsic size, opacity, drawing, alpha, color filter and tint to the
 * wrapped source drawable. Bounds go to both, and every setter forwards to source before calling
 * invalidateSelf.
 */
package ru.obvera.utils

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

open class WrappedDrawable(
    protected val source: Drawable
) : Drawable() {

    override fun getIntrinsicWidth(): Int = source.intrinsicWidth

    override fun getIntrinsicHeight(): Int = source.intrinsicHeight

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // Source draws within its own bounds; super.setBounds keeps getBounds on this wrapper
        // consistent and triggers onBoundsChange when they differ.
        source.setBounds(left, top, right, bottom)
        super.setBounds(left, top, right, bottom)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = source.opacity

    override fun draw(canvas: Canvas) {
        source.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        source.alpha = alpha
        // invalidateSelf asks this wrapper's callback to redraw, so the view hosting the wrapper
        // picks up the change.
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        source.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun setTint(tintColor: Int) {
        source.setTint(tintColor)
        invalidateSelf()
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        source.setTintMode(tintMode)
        invalidateSelf()
    }

    override fun setTintList(tint: ColorStateList?) {
        source.setTintList(tint)
        invalidateSelf()
    }

    override fun setTintBlendMode(blendMode: BlendMode?) {
        source.setTintBlendMode(blendMode)
        invalidateSelf()
    }
}
