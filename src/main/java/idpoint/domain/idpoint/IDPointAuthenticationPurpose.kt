/*
 * An authentication serves one of two purposes: identification or password recovery.
 */
package idpoint.domain.idpoint

enum class IDPointAuthenticationPurpose {
    IDENTIFICATION,
    PASSWORD_RECOVERY,
}
