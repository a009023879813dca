/*
 * Two constants, IP and GEO. The shown code gives them no data or behaviour.
 */
package ru.obvera.region.presentation.viewModel

enum class DetectedByType {
    IP,
    GEO
}
