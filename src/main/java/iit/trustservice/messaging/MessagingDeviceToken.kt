/*
 * Pairs a push token string with the service that issued it.
 */
package iit.trustservice.messaging

import iit.trustservice.ServiceType

data class MessagingDeviceToken(val token : String, val service : ServiceType)
