package idpoint.domain_gateway.request

/**
 * This is only an alias for the completion callback of the EDO requests. Its error side is
 * EdoRequestError, as in EdoRequestResult.
 */
public typealias EdoRequestGatewayCompletion<T> = (EdoRequestResult<T>) -> Unit
