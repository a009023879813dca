/*
 * Holds the title and info text for one hint that UserHintFragment shows.
 */
package idpoint.impl_window.common.fragment.user_hint

data class UserHintDescription(
    val title: String,
    val info: String,
)
