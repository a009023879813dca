/*
 * Four states: DEFAULT, LOADED, SHOWN and ERROR.
 */
package ru.ixberix.migrant.ui_components.common.data.pdf

internal enum class State {
    DEFAULT, LOADED, SHOWN, ERROR
}
