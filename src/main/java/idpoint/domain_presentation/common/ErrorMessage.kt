/*
 * Enumerates the error keys passed around the presentation layer, for example as the payload of a
 * Notification warning. Most constants carry a prefix naming the area they belong to:
 * authentication, certificate, crypto, integrity, request, presentation or HTTP. Everything
 * outside those groups collapses into the three unprefixed constants at the end. Only the constant
 * names are declared here, and no text or codes are attached to them.
 */
package idpoint.domain_presentation.common

enum class ErrorMessage {
    // Authentication
    AUTHENTICATION_BadPassport,
    AUTHENTICATION_ConfirmationConnectionFailed,
    AUTHENTICATION_ConfirmationProcessFailed,
    AUTHENTICATION_InvalidAuthenticationCredentials,
    AUTHENTICATION_PassportAuthenticationFailure,
    AUTHENTICATION_PassportConnectionFailed,
    AUTHENTICATION_PassportNotDetected,
    AUTHENTICATION_PassportReadingNotAvailable,

    // Certificate
    CERTIFICATE_CertificateExpired,
    CERTIFICATE_CertificateFailed,
    CERTIFICATE_CertificateNotYetValid,
    CERTIFICATE_UnverifiedCertificate,

    // Crypto
    CRYPTO_DecryptionFailed,
    CRYPTO_EngineFailed,
    CRYPTO_InvalidCertificateRequest,
    CRYPTO_InvalidPassword,
    CRYPTO_KeysNotFound,
    CRYPTO_SessionClosed,
    CRYPTO_TokenInspectionFailed,
    CRYPTO_TokenLocked,

    // Integrity
    INTEGRITY_HashCalculatingFailed,
    INTEGRITY_RandomGeneratingFailed,

    // Request
    REQUEST_AccountNotFound,
    REQUEST_ApplicationEsiaAuthenticationBroken,
    REQUEST_ApplicationInstallationUnsupported,
    REQUEST_ApplicationVersionUnsupported,
    REQUEST_AuthenticationConsumerAccountFieldsMismatched,
    REQUEST_AuthenticationConsumerAccountUnverified,
    REQUEST_AuthenticationNotConfirmed,
    REQUEST_AuthenticationUnavailable,
    REQUEST_AutoinformerCallBusy,
    REQUEST_CodeAttemptsExceeded,
    REQUEST_CodeExpired,
    REQUEST_CodeInvalid,
    REQUEST_ContractorDeleted,
    REQUEST_DocumentMismatch,
    REQUEST_FileNotFound,
    REQUEST_InvalidDocument,
    /**
     * The client-status and server-status cases are kept as two separate keys, so code that maps
     * responses must choose between them.
     */
    REQUEST_InvalidResponseClientStatus,
    REQUEST_InvalidResponseServerStatus,
    REQUEST_ObjectNotFound,
    REQUEST_SecretKeyNotFound,
    REQUEST_TransportCertificateRegistrationFailed,
    REQUEST_UnionDeleted,
    REQUEST_WorkflowDeleted,
    REQUEST_WrongPhoneNumber,

    // Presentation
    PRESENTATION_DownloadFailed,
    PRESENTATION_TlsCertificateNotFound,
    PRESENTATION_SigningCertificateNotFound,
    PRESENTATION_WebPageUnavailable,

    // HTTP
    HTTP_ConnectionFailed,
    HTTP_SecureConnectionNotEstablished,
    HTTP_InvalidDataFormat,
    HTTP_FileFailed,

    /**
     * These three have no area prefix. CRYPTO_FAILED is distinct from the prefixed CRYPTO_
     * constants above.
     */
    CANCELED,
    CRYPTO_FAILED,
    UNKNOWN
}
