/*
 * Shorthand for a trustlib Result whose failure side is EdoRequestError.
 */
package idpoint.domain_gateway.request

public typealias EdoRequestResult<T> = iit.trustlib.kotlin.Result<T, EdoRequestError>
