/*
 * The conditions passed to the emergency handlers of the crypto gateways; each handler returns a
 * Boolean.
 */
package idpoint.domain_gateway.request

public enum class RequestEmergency {
    NEEDS_REGISTER_CERTIFICATE,
    NEEDS_UPDATE_PASSWORD
}
