/*
 * withTag and withForceShow return altered copies and leave the receiver unchanged.
 * toSnackBarEvent starts untagged and unforced.
 */
package ru.ixberix.migrant.core.common.snackbar

fun SnackBarEvent.withTag(tag: String? = null): SnackBarEvent {
    return copy(tag = tag)
}

fun SnackBarEvent.withForceShow(isForceShow: Boolean = true): SnackBarEvent {
    return copy(isForceShow = isForceShow)
}

fun SnackBarConfig.toSnackBarEvent(): SnackBarEvent {
    return SnackBarEvent(this)
}
