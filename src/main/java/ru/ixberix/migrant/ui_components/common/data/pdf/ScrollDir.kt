/*
 * Three scroll directions: NONE, START and END.
 */
package ru.ixberix.migrant.ui_components.common.data.pdf

internal enum class ScrollDir {
    NONE, START, END
}
