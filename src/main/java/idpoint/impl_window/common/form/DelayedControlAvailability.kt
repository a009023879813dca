/*
 * Immutable pair of a Long time and a format string, held as DelayedControlItem's availability.
 */
package idpoint.impl_window.common.form

data class DelayedControlAvailability(
    val time: Long,
    val descriptionFormat: String
)
