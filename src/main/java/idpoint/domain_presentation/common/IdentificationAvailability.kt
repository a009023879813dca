/*
 * Identification is either available, possibly with a final attempt flagged, or blocked until a
 * Long time.
 */
package idpoint.domain_presentation.common

sealed interface IdentificationAvailability {
    @JvmInline
    value class Available(
        val isLastAttempt: Boolean = false
    ): IdentificationAvailability

    @JvmInline
    value class Blocked(
        val until: Long
    ): IdentificationAvailability
}
