/*
 * Mutable holder for an optional page number that starts as null.
 */
package idpoint.impl_window.common.common

data class PageModel(
    var page: Int? = null
)
