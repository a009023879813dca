/*
 * Holds two shared vibration amplitude constants, an upper bound and a default value.
 */
package ru.obvera.uikit.extensions

object Vibration {
    const val MAX_AMPLITUDE = 255
    const val DEFAULT_AMPLITUDE = -1
}
