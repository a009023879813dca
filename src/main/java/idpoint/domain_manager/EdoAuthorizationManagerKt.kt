/*
 * Reduces Edo authorization to a tri-state Boolean, null when no state is set.
 */
package idpoint.domain_manager

inline fun EdoAuthorizationManager.isEdoAuthorized(): Boolean? = when (edoAuthorization) {
    is EdoAuthorizationState.Authorized -> true
    EdoAuthorizationState.NonAuthorized -> false
    null -> null
}
