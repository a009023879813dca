/*
 * Named easing curves, each wrapping one cubic Bezier PathInterpolatorCompat built from control
 * points x1, y1, x2, y2.
 */
package ru.obvera.uikit.animation

import android.view.animation.Interpolator

import androidx.core.view.animation.PathInterpolatorCompat

enum class AnimationInterpolator(val interpolator: Interpolator) {
    EASY_IN_OUT_CUBIC(
        PathInterpolatorCompat.create(0.65f, 0f, 0.35f, 1f)
    ),
    EASY_IN_OUT_EXPO(
        PathInterpolatorCompat.create(0.87f, 0f, 0.13f, 1f)
    ),
    EASY_OUT_CUBIC(
        PathInterpolatorCompat.create(0.33f, 1f, 0.68f, 1f)
    ),
    /**
     * Both control y values are 0, so the output starts slowly and rises mostly near the end.
     */
    EASY_IN_CUBIC(
        PathInterpolatorCompat.create(0.32f, 0f, 0.67f, 0f)
    );
}
