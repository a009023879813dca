package ru.ixberix.migrant.ui_components.compose.text

/**
 * Parameters to enable/disable access to font adaptivity settings
 * [CUSTOM] - enabled, with custom calculations
 * [SYSTEM] - enabled, values are taken from the system settings
 * [NONE] - disabled, default font size does not change depending on the settings
 * */
enum class Adaptivity {
    /**
     * Reordering entries changes their ordinals and the order of entries.
     */
    CUSTOM,
    NONE,
    SYSTEM
}
