/*
 * A closed set of failures for Edo requests, built on Error so that each one can be thrown. The
 * constructors are private, so the nested cases here are the only subclasses.
 */
package idpoint.domain_gateway.request

import iit.trustlib.web.HTTPError

public sealed class EdoRequestError : Error {

    private constructor() : super()

    private constructor(cause: Throwable) : super(cause)

    public data class ContractorDeleted(val contractorId: String): EdoRequestError()

    public data object InvalidDocument: EdoRequestError()

    public data object InvalidResponseFormat: EdoRequestError()

    public data class InvalidResponseStatus(val statusCode: Int): EdoRequestError()

    public data object ObjectNotFound: EdoRequestError()

    public data object OperationUnavailable: EdoRequestError()

    public data object RequestsDisabled: EdoRequestError()

    /**
     * This is the only case that passes a cause to Error, so the HTTPError is returned by getCause
     * and appears in stack traces.
     */
    public data class TransportFailed(val httpError: HTTPError) : EdoRequestError(httpError)

}
