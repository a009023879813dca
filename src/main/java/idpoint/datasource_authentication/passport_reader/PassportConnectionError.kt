/*
 * Closed set of failure kinds for a passport connection. Because it extends Error, each case can
 * be thrown. Being sealed, a `when` over it can be exhaustive without an else branch.
 */
package idpoint.datasource_authentication.passport_reader

internal sealed class PassportConnectionError : Error() {
    data object PassportConnectionLost : PassportConnectionError()
    data object PassportNotDetected : PassportConnectionError()
    data object PassportAuthenticationFailure : PassportConnectionError()
    data object PassportReadingNotAvailable : PassportConnectionError()
    data object Failure : PassportConnectionError()
    data object Canceled : PassportConnectionError()
    data object InvalidAuthenticationCredentials : PassportConnectionError()
    data object UnsupportedPassport : PassportConnectionError()
}
