/*
 * Slides a panel out of view or back in, depending on whether it is visible now. Opening makes the
 * view visible at the start of the animation. Closing sets it GONE at the end. Accelerating is
 * used out, decelerating in.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

fun View.topFrameTranslationYAnimation() {
    val isClosing = this.visibility == View.VISIBLE
    // Shifting up by the view's bottom edge moves it entirely above its parent's top.
    val translationY = if (isClosing) -this.bottom.toFloat() else 0.0f
    val interpolator = if (isClosing) AccelerateInterpolator() else DecelerateInterpolator()

    this.animate()
        .translationY(translationY)
        .setInterpolator(interpolator)
        .withStartAction { if (!isClosing) this.visibility = View.VISIBLE }
        .withEndAction { if (isClosing) this.visibility = View.GONE }
        .start()
}

fun View.bottomFrameTranslationYAnimation() {
    val isClosing = this.visibility == View.VISIBLE
    // Shifting down by the view's top edge moves it to or past the parent's bottom, assuming it is
    // at least as tall as the parent.
    val transition = if (isClosing) this.top.toFloat() else 0.0f
    val interpolator = if (isClosing) AccelerateInterpolator() else DecelerateInterpolator()

    this.animate()
        .translationY(transition)
        .setInterpolator(interpolator)
        .withStartAction { if (!isClosing) this.visibility = View.VISIBLE }
        .withEndAction { if (isClosing) this.visibility = View.GONE }
        .start()
}
