/*
 * Contract for a closeable use case with one update trigger and an optional, replaceable
 * no-argument callback.
 */
package idpoint.domain_usecase.edo_authorization_update

interface EdoAuthorizationUpdate : AutoCloseable {
    var needsEdoAuthorizationHandler: (() -> Unit)?
    fun updateEdoAuthorization()
}
