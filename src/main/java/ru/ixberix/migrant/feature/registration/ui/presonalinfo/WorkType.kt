/*
 * Only Simple enables sending on a valid form without requiring changes.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo

enum class WorkType {
    Simple,
    EditFromSummary,
    EditFromMain,
    EditFromCheck
}
