package iit.trustx.common

/**
 * The four sides of a rectangle, in clockwise order from the left.
 */
enum class Direction {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
