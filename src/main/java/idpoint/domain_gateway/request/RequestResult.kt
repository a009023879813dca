package idpoint.domain_gateway.request

/**
 * Shorthand for a trustlib Result whose failure side is RequestError.
 */
public typealias RequestResult<T> = iit.trustlib.kotlin.Result<T, idpoint.domain_gateway.request.RequestError>
