/*
 * Lists six authentication methods; IDPointAuthenticationMethodWithDescription pairs each with its
 * description.
 */
package idpoint.domain.idpoint

enum class IDPointAuthenticationMethod {
    AGENT,
    AUTO,
    EBS,
    EPGU,
    ESIA,
    PASSPORT,
}
