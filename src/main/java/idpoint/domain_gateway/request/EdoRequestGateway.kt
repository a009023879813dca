/*
 * A request gateway with an Edo authorization flag, a nullable auth token and a hook for invalid
 * tokens.
 */
package idpoint.domain_gateway.request

public interface EdoRequestGateway : RequestGateway  {

    public var edoAuthorized: Boolean

    public var edoAuthToken: String?

    public fun setInvalidAuthTokenHandler(handler: () -> Unit)

}
