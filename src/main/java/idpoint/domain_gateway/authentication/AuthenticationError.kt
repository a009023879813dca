/*
 * Lists every failure an authentication attempt can report, as singleton subtypes of a sealed
 * class, so a `when` over them can be exhaustive.
 */
package idpoint.domain_gateway.authentication

/**
 * Subclasses Error, so a value can be thrown, yet the gateway delivers it as a Result failure.
 */
sealed class AuthenticationError : Error() {
    data object BadPassport : AuthenticationError()

    data object Canceled : AuthenticationError()

    data object ConfirmationConnectionFailed : AuthenticationError()

    data object ConfirmationProcessFailed : AuthenticationError()

    data object InvalidAuthenticationCredentials : AuthenticationError()

    data object PassportAuthenticationFailure : AuthenticationError()

    data object PassportConnectionFailed : AuthenticationError()

    data object PassportNotDetected : AuthenticationError()

    data object PassportReadingNotAvailable : AuthenticationError()
}
