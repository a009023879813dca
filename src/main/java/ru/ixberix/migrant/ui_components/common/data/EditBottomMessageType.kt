/*
 * Message types read by the focus and defaulting helpers.
 */
package ru.ixberix.migrant.ui_components.common.data

enum class EditBottomMessageType {
    NONE, ERROR, ERROR_AFTER_CHANGE_FOCUS, HELPER_ERROR, HELPER, BLOCK
}
