/*
 * Each constant wraps a cubic Bezier interpolator whose curve runs from (0,0) to (1,1), shaped by
 * the two control points (x1, y1, x2, y2).
 */
package ru.obvera.uikit.view

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Stable set of interpolators animations.
 */
enum class AnimationInterpolator constructor(val interpolator: Interpolator) {
    EASY_IN_OUT_CUBIC(PathInterpolatorCompat.create(0.65f, 0f, 0.35f, 1f)),
    EASY_IN_OUT_EXPO(PathInterpolatorCompat.create(0.87f, 0f, 0.13f, 1f)),
    EASY_OUT_CUBIC(PathInterpolatorCompat.create(0.33f, 1f, 0.68f, 1f)),
    /**
     * Both control points have y of 0, so the output stays near 0 at first and climbs steeply near
     * the end.
     */
    EASY_IN_CUBIC(PathInterpolatorCompat.create(0.32f, 0f, 0.67f, 0f)),
}
