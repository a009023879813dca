/*
 * Holds a support contact's display title, description and link, all non-null.
 */
package idpoint.impl_window.common.presentation

data class SupportContactPresentation(
    val title: String,
    val description: String,
    val link: String,
)
