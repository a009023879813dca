/*
 * Kinds of bottom message; NONE is the default in EditBottomMessage.
 */
package ru.ixberix.migrant.utils.domain.validator.model

enum class EditBottomMessageType {
    NONE,
    ERROR,
    ERROR_AFTER_CHANGE_FOCUS,
    HELPER_ERROR,
    HELPER
}
