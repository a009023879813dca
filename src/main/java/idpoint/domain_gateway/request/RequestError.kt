package idpoint.domain_gateway.request

import iit.trustlib.web.HTTPError

/**
 * Failures of the IDPoint server requests (the EDO requests report EdoRequestError instead).
 * This derives from Error, not Exception, so catch blocks for Exception will not catch it.
 */
public sealed class RequestError : Error {

    /**
     * The constructors are private, so only the nested cases below can extend this class.
     */
    private constructor() : super()

    private constructor(cause: Throwable) : super(cause)

    /**
     * A 401 with the "keys_deleted" code: the account's keys were removed on the server.
     */
    public data object AccountNotFound: RequestError()

    public data object ApplicationEsiaAuthenticationBroken: RequestError()

    public data object ApplicationInstallationUnsupported: RequestError()

    public data object ApplicationVersionUnsupported: RequestError()

    /**
     * fieldsInfo lists the account fields the server reported as not matching; it may be null.
     */
    public data class AuthenticationConsumerAccountFieldsMismatched(val fieldsInfo: List<String>?): RequestError()

    public data object AuthenticationConsumerAccountUnverified: RequestError()

    public data object AuthenticationNotConfirmed: RequestError()

    public data object AuthenticationUnavailable: RequestError()

    public data object AutoinformerCallBusy: RequestError()

    /**
     * info carries the server's result list for the refused certificate request; it may be null.
     */
    public data class CertificateRequestFailed(val info: List<String>?): RequestError()

    public data object CodeAttemptsExceeded: RequestError()

    public data object CodeExpired: RequestError()

    public data object CodeInvalid: RequestError()

    public data object DocumentMismatch: RequestError()

    public data class ExternalObjectNotFound(val externalId: String): RequestError()

    public data object FileInvalid: RequestError()

    public data object FileNotFound: RequestError()

    public data object InvalidResponseFormat: RequestError()

    public data class InvalidResponseStatus(val statusCode: Int): RequestError()

    public data object ObjectNotFound: RequestError()

    public data object OperationIsActive: RequestError()

    public data object OperationUnavailable: RequestError()

    public data object RequestsDisabled: RequestError()

    public data object SecretKeyNotFound: RequestError()

    public data object TransportCertificateRegistrationFailed: RequestError()

    /**
     * The HTTP error is also passed as the cause, so it stays in the chained stack trace.
     */
    public data class TransportFailed(val error: HTTPError) : RequestError(error)

    public data class UnionDeleted(val unionHandle: Int): RequestError()

    public data class WorkflowDeleted(val workflowHandle: Int): RequestError()

    public data object WrongPhoneNumber: RequestError()

}
