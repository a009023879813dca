/*
 * Two outcomes passed to ReinitScreenResultListener.invoke: Close or Success.
 */
package ru.obvera.trust.crypto.base.screens.domain

enum class ReinitScreenResult {
    Close,
    Success
}
