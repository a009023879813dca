/*
 * Names the push service that issued a MessagingDeviceToken.
 */
package iit.trustservice

enum class ServiceType {
    GMS,
    HMS
}
