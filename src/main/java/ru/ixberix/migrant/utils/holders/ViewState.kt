/*
 * Lists six named view states; this enum attaches no data or behaviour to them.
 */
package ru.ixberix.migrant.utils.holders

enum class ViewState {
    NONE,
    DEFAULT,
    DATA,
    EMPTY,
    LOADING,
    ERROR
}
