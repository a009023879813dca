package idpoint.domain_gateway.request

/**
 * This is only an alias for the completion callback the request gateways take. Its error side is
 * RequestError, as in RequestResult.
 */
public typealias RequestGatewayCompletion<T> = (RequestResult<T>) -> Unit
