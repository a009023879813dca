/*
 * Lists rotation choices, each direction paired with a mirrored variant.
 */
package iit.trustx.helper

enum class RotationMethod {
    NONE,
    UP_MIRRORED,
    DOWN,
    DOWN_MIRRORED,
    LEFT,
    LEFT_MIRRORED,
    RIGHT,
    RIGHT_MIRRORED
}
