/*
 * Lists the follow-up action that an identification outcome may require.
 */
package idpoint.domain_presentation.common

enum class IdentificationResult {
    NEEDS_AUTHORIZE,
    NEEDS_REGISTER,
    NEEDS_RECOVERY_REGISTRATION,
    NEEDS_CHANGE_PASSWORD,
    NEEDS_RECOVERY_PASSWORD
}
