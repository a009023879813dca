/*
 * Presentation failures are Error subclasses, which means a general catch of Exception does not
 * catch them. Each case is a singleton data object, apart from the two download failures.
 */
package idpoint.domain_presentation.common

sealed class PresentationError : Error {
    constructor() : super()
    constructor(cause: Throwable) : super(cause)

    data object RecoveryEncryptedPasswordNotFound : PresentationError()
    data object SigningCertificateNotFound : PresentationError()
    data object TlsCertificateNotFound : PresentationError()
    data object WebPageUnavailable : PresentationError()
    /**
     * The wrapped error is also passed to the constructor as the cause, so the stack trace shows
     * the chained error.
     */
    data class DownloadRemoteFileFailed(val underlyingError: Error) : PresentationError(underlyingError)
    data class DownloadRemoteResourceFailed(val underlyingError: Error) : PresentationError(underlyingError)
}
