/*
 * Enumerates two alternative communication modes as plain constants without data.
 */
package idpoint.impl_window.common.common

enum class Communication {
    ROUTE,
    CALL
}
