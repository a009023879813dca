/*
 * Turns any Throwable into a presentation-level ErrorMessage. The public Throwable.toMessage
 * checks the runtime type and hands off to a private overload for each error family. Each overload
 * maps that family's members to ErrorMessage entries, and some entries are shared across families.
 * Request errors that wrap a transport failure pass the wrapped error on to the HTTPError mapping,
 * so one HTTP problem gives one message whether it is raised directly or inside a request.
 * Anything unrecognised becomes UNKNOWN.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_gateway.authentication.AuthenticationError
import idpoint.domain_gateway.certificate.CertificateError
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_gateway.integrity.IntegrityError
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_presentation.common.ErrorMessage
import idpoint.domain_presentation.common.PresentationError

import iit.trustlib.web.HTTPError

/**
 * Inside each branch the smart cast makes this.toMessage() resolve to the more specific private
 * extension rather than recursing into this one. Branches are tested top to bottom, so an object
 * matching several types takes the first listed.
 */
fun Throwable.toMessage(): ErrorMessage {
    return when (this) {
        is AuthenticationError -> this.toMessage()
        is CertificateError -> this.toMessage()
        is CryptoError -> this.toMessage()
        is EdoRequestError -> this.toMessage()
        is IntegrityError -> this.toMessage()
        is RequestError -> this.toMessage()
        is PresentationError -> this.toMessage()
        is HTTPError -> this.toMessage()
        else -> ErrorMessage.UNKNOWN
    }
}

/**
 * Because this when is an expression with no else, the compiler requires every member to be
 * covered, so adding a member to the error type breaks compilation until it is mapped here.
 */
private fun AuthenticationError.toMessage(): ErrorMessage {
    return when (this) {
        AuthenticationError.BadPassport -> ErrorMessage.AUTHENTICATION_BadPassport
        // This CANCELED entry is shared with HTTPError.Canceled, so cancellation looks the same
        // whatever layer reports it.
        AuthenticationError.Canceled -> ErrorMessage.CANCELED
        AuthenticationError.ConfirmationConnectionFailed -> ErrorMessage.AUTHENTICATION_ConfirmationConnectionFailed
        AuthenticationError.ConfirmationProcessFailed -> ErrorMessage.AUTHENTICATION_ConfirmationProcessFailed
        AuthenticationError.InvalidAuthenticationCredentials -> ErrorMessage.AUTHENTICATION_InvalidAuthenticationCredentials
        AuthenticationError.PassportAuthenticationFailure -> ErrorMessage.AUTHENTICATION_PassportAuthenticationFailure
        AuthenticationError.PassportConnectionFailed -> ErrorMessage.AUTHENTICATION_PassportConnectionFailed
        AuthenticationError.PassportNotDetected -> ErrorMessage.AUTHENTICATION_PassportNotDetected
        AuthenticationError.PassportReadingNotAvailable -> ErrorMessage.AUTHENTICATION_PassportReadingNotAvailable
    }
}

private fun CertificateError.toMessage(): ErrorMessage {
    return when (this) {
        CertificateError.CertificateExpired -> ErrorMessage.CERTIFICATE_CertificateExpired
        CertificateError.CertificateFailed -> ErrorMessage.CERTIFICATE_CertificateFailed
        CertificateError.CertificateNotYetValid -> ErrorMessage.CERTIFICATE_CertificateNotYetValid
        // A generic certificate operation failure is shown as the crypto failure, the same entry
        // used by CryptoError.OperationFailed and IntegrityError.InvalidOperation.
        CertificateError.OperationFailed -> ErrorMessage.CRYPTO_FAILED
        CertificateError.UnverifiedCertificate -> ErrorMessage.CERTIFICATE_UnverifiedCertificate
    }
}

private fun CryptoError.toMessage(): ErrorMessage {
    return when (this) {
        // Reuses the certificate family's entry instead of a crypto-specific one.
        CryptoError.CertificateFailed -> ErrorMessage.CERTIFICATE_CertificateFailed
        CryptoError.DecryptionFailed -> ErrorMessage.CRYPTO_DecryptionFailed
        CryptoError.EngineFailed -> ErrorMessage.CRYPTO_EngineFailed
        CryptoError.InvalidCertificateRequest -> ErrorMessage.CRYPTO_InvalidCertificateRequest
        CryptoError.InvalidPassword -> ErrorMessage.CRYPTO_InvalidPassword
        CryptoError.KeysNotFound -> ErrorMessage.CRYPTO_KeysNotFound
        CryptoError.OperationFailed -> ErrorMessage.CRYPTO_FAILED
        CryptoError.SessionClosed -> ErrorMessage.CRYPTO_SessionClosed
        CryptoError.TokenInspectionFailed -> ErrorMessage.CRYPTO_TokenInspectionFailed
        CryptoError.TokenLocked -> ErrorMessage.CRYPTO_TokenLocked
    }
}

private fun EdoRequestError.toMessage(): ErrorMessage {
    return when (this) {
        is EdoRequestError.ContractorDeleted -> ErrorMessage.REQUEST_ContractorDeleted
        EdoRequestError.InvalidDocument -> ErrorMessage.REQUEST_InvalidDocument
        // Gives the same message as HTTPError.InvalidDataFormat.
        EdoRequestError.InvalidResponseFormat -> ErrorMessage.HTTP_InvalidDataFormat
        is EdoRequestError.InvalidResponseStatus -> {
            // Any code below 500 counts as a client status, including non-error codes such as 304.
            // For example, 404 gives the client message and 503 gives the server message.
            if (statusCode < 500) {
                ErrorMessage.REQUEST_InvalidResponseClientStatus
            } else {
                ErrorMessage.REQUEST_InvalidResponseServerStatus
            }
        }
        EdoRequestError.ObjectNotFound -> ErrorMessage.REQUEST_ObjectNotFound
        EdoRequestError.OperationUnavailable -> ErrorMessage.UNKNOWN
        // This and OperationUnavailable have no dedicated text and fall back to UNKNOWN. The
        // TransportFailed branch below passes its httpError to the HTTP mapping.
        EdoRequestError.RequestsDisabled -> ErrorMessage.UNKNOWN
        is EdoRequestError.TransportFailed -> httpError.toMessage()
    }
}

private fun IntegrityError.toMessage(): ErrorMessage {
    return when (this) {
        IntegrityError.HashCalculatingFailed -> ErrorMessage.INTEGRITY_HashCalculatingFailed
        IntegrityError.InvalidOperation -> ErrorMessage.CRYPTO_FAILED
        IntegrityError.RandomGeneratingFailed -> ErrorMessage.INTEGRITY_RandomGeneratingFailed
    }
}

private fun RequestError.toMessage(): ErrorMessage {
    return when (this) {
        RequestError.AccountNotFound -> ErrorMessage.REQUEST_AccountNotFound
        RequestError.ApplicationEsiaAuthenticationBroken -> ErrorMessage.REQUEST_ApplicationEsiaAuthenticationBroken
        RequestError.ApplicationVersionUnsupported -> ErrorMessage.REQUEST_ApplicationVersionUnsupported
        RequestError.ApplicationInstallationUnsupported -> ErrorMessage.REQUEST_ApplicationInstallationUnsupported
        is RequestError.AuthenticationConsumerAccountFieldsMismatched -> ErrorMessage.REQUEST_AuthenticationConsumerAccountFieldsMismatched
        RequestError.AuthenticationConsumerAccountUnverified -> ErrorMessage.REQUEST_AuthenticationConsumerAccountUnverified
        RequestError.AuthenticationNotConfirmed -> ErrorMessage.REQUEST_AuthenticationNotConfirmed
        RequestError.AuthenticationUnavailable -> ErrorMessage.REQUEST_AuthenticationUnavailable
        RequestError.AutoinformerCallBusy -> ErrorMessage.REQUEST_AutoinformerCallBusy
        is RequestError.CertificateRequestFailed -> ErrorMessage.REQUEST_InvalidResponseClientStatus
        RequestError.CodeAttemptsExceeded -> ErrorMessage.REQUEST_CodeAttemptsExceeded
        RequestError.CodeExpired -> ErrorMessage.REQUEST_CodeExpired
        RequestError.CodeInvalid -> ErrorMessage.REQUEST_CodeInvalid
        RequestError.DocumentMismatch -> ErrorMessage.REQUEST_DocumentMismatch
        is RequestError.ExternalObjectNotFound -> ErrorMessage.REQUEST_ObjectNotFound
        // An invalid file is reported with the document-mismatch message, not a file-specific one.
        RequestError.FileInvalid -> ErrorMessage.REQUEST_DocumentMismatch
        RequestError.FileNotFound -> ErrorMessage.REQUEST_FileNotFound
        RequestError.InvalidResponseFormat -> ErrorMessage.HTTP_InvalidDataFormat
        is RequestError.InvalidResponseStatus -> {
            // Same 500 threshold as the EDO request mapping: 429 is a client status, 500 is a
            // server status.
            if (statusCode < 500) {
                ErrorMessage.REQUEST_InvalidResponseClientStatus
            } else {
                ErrorMessage.REQUEST_InvalidResponseServerStatus
            }
        }
        RequestError.ObjectNotFound -> ErrorMessage.REQUEST_ObjectNotFound
        // OperationUnavailable, OperationIsActive and RequestsDisabled all end up as UNKNOWN.
        RequestError.OperationUnavailable -> ErrorMessage.UNKNOWN
        RequestError.OperationIsActive -> ErrorMessage.UNKNOWN
        RequestError.RequestsDisabled -> ErrorMessage.UNKNOWN
        RequestError.SecretKeyNotFound -> ErrorMessage.REQUEST_SecretKeyNotFound
        // The TransportFailed branch that follows delegates its wrapped error to the matching
        // mapping, so the result depends on that error's own type.
        RequestError.TransportCertificateRegistrationFailed -> ErrorMessage.REQUEST_TransportCertificateRegistrationFailed
        is RequestError.TransportFailed -> error.toMessage()
        is RequestError.UnionDeleted -> ErrorMessage.REQUEST_UnionDeleted
        is RequestError.WorkflowDeleted -> ErrorMessage.REQUEST_WorkflowDeleted
        RequestError.WrongPhoneNumber -> ErrorMessage.REQUEST_WrongPhoneNumber
    }
}

private fun PresentationError.toMessage(): ErrorMessage {
    return when (this) {
        is PresentationError.DownloadRemoteFileFailed -> ErrorMessage.PRESENTATION_DownloadFailed
        is PresentationError.DownloadRemoteResourceFailed -> ErrorMessage.PRESENTATION_DownloadFailed
        // Both download failures above share one message, and a missing recovery password falls
        // back to UNKNOWN.
        PresentationError.RecoveryEncryptedPasswordNotFound -> ErrorMessage.UNKNOWN
        PresentationError.TlsCertificateNotFound -> ErrorMessage.PRESENTATION_TlsCertificateNotFound
        PresentationError.SigningCertificateNotFound -> ErrorMessage.PRESENTATION_SigningCertificateNotFound
        PresentationError.WebPageUnavailable -> ErrorMessage.PRESENTATION_WebPageUnavailable
    }
}

/**
 * Reached directly from Throwable.toMessage and also through the TransportFailed branches of both
 * request mappings.
 */
private fun HTTPError.toMessage(): ErrorMessage {
    return when (this) {
        HTTPError.Canceled -> ErrorMessage.CANCELED
        HTTPError.ConnectionFailed -> ErrorMessage.HTTP_ConnectionFailed
        HTTPError.SecureConnectionNotEstablished -> ErrorMessage.HTTP_SecureConnectionNotEstablished
        HTTPError.InvalidDataFormat -> ErrorMessage.HTTP_InvalidDataFormat
        HTTPError.FileFailed -> ErrorMessage.HTTP_FileFailed
    }
}
