/*
 * Lists the progress stages an authentication call reports to its state handler.
 */
package idpoint.domain_gateway.authentication

enum class AuthenticationState {
    DETECTING,
    CONNECTING,
    CHECKING
}
