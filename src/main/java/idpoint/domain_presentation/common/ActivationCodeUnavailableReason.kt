/*
 * Enumerates three reasons an activation code is unavailable.
 */
package idpoint.domain_presentation.common

enum class ActivationCodeUnavailableReason
{   ATTEMPTS_NUMBER_EXCEEDED, CODE_EXPIRED, UNKNOWN_PHONE
}
