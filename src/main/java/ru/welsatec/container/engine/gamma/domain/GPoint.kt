package ru.welsatec.container.engine.gamma.domain

import kotlin.math.hypot

/**
 * A touch point in view pixels.
 */
data class GPoint(
    val x: Float,
    val y: Float
) {
    companion object {
        /**
         * Straight-line distance between the points, e.g. (0, 0) and (3, 4) are 5 px apart.
         */
        fun length(first: GPoint, second: GPoint): Float =
            hypot(second.x - first.x, second.y - first.y)

        /**
         * The point halfway between the two.
         */
        fun middle(first: GPoint, second: GPoint): GPoint =
            GPoint((first.x + second.x) / 2, (first.y + second.y) / 2)
    }
}
