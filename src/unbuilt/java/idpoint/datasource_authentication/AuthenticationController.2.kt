package idpoint.datasource_authentication

import idpoint.datasource_authentication.passport_reader.PassportConnectionError
import idpoint.datasource_authentication.passport_reader.PassportCredential
import idpoint.datasource_authentication.voskhod_connection.VoskhodConnectionError
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_gateway.authentication.AuthenticationError

import iit.trustlib.kotlin.Day

import java.util.Locale

/**
 * Reader errors collapse into the domain set. Failure and PassportConnectionLost both become
 * PassportConnectionFailed, so callers cannot tell them apart.
 */
private fun PassportConnectionError.toAuthenticationError(): AuthenticationError = when(this) {
    PassportConnectionError.Canceled ->
        AuthenticationError.Canceled
    PassportConnectionError.Failure,
    PassportConnectionError.PassportConnectionLost ->
        AuthenticationError.PassportConnectionFailed
    PassportConnectionError.InvalidAuthenticationCredentials ->
        AuthenticationError.InvalidAuthenticationCredentials
    PassportConnectionError.PassportReadingNotAvailable ->
        AuthenticationError.PassportReadingNotAvailable
    PassportConnectionError.PassportNotDetected ->
        AuthenticationError.PassportNotDetected
    PassportConnectionError.PassportAuthenticationFailure ->
        AuthenticationError.PassportAuthenticationFailure
    // Callers see an unsupported passport the same as a bad one.
    PassportConnectionError.UnsupportedPassport ->
        AuthenticationError.BadPassport
}

/**
 * ConnectionFailed and VoskhodFailed both become ConfirmationConnectionFailed.
 * InvalidAuthentication is reported as the same credential error the reader side gives.
 */
private fun VoskhodConnectionError.toAuthenticationError(): AuthenticationError = when(this){
    VoskhodConnectionError.Canceled ->
        AuthenticationError.Canceled
    VoskhodConnectionError.BadPassport ->
        AuthenticationError.BadPassport
    VoskhodConnectionError.ConnectionFailed,
    VoskhodConnectionError.VoskhodFailed ->
        AuthenticationError.ConfirmationConnectionFailed
    VoskhodConnectionError.InvalidAuthentication ->
        AuthenticationError.InvalidAuthenticationCredentials
}

// YYMMDD, as used in the MRZ
private fun Day.toPassportCredentialDate() =
    "%02d%02d%02d".format(Locale.US, year % 100, month, day)

/**
 * Both dates lose their century, so a birth day of 1987-03-05 becomes "870305". The number is
 * passed through unchanged.
 */
internal fun IDPointPassportData.toPassportCredential() = PassportCredential(
    number,
    dayOfBirth.toPassportCredentialDate(),
    expiryDate.toPassportCredentialDate()
)
