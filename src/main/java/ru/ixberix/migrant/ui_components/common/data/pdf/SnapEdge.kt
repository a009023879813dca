/*
 * Four snap choices: START, CENTER, END and NONE.
 */
package ru.ixberix.migrant.ui_components.common.data.pdf

internal enum class SnapEdge {
    START, CENTER, END, NONE
}
