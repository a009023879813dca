/*
 * Enumerates three fit choices for the pdf code: width, height or both.
 */
package ru.ixberix.migrant.ui_components.common.data.pdf

internal enum class FitPolicy {
    WIDTH, HEIGHT, BOTH
}
