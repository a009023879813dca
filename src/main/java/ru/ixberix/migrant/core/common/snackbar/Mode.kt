package ru.ixberix.migrant.core.common.snackbar

/**
 * Whether the snackbar shows an icon or a progress bar.
 */
enum class Mode {
    // иконка
    ICON,

    // прогресс бар
    PROGRESS
}
