/*
 * Hands back push token data later, through a completion callback, as a Result holding an optional
 * pair of strings; it can also reset push notifications.
 */
package idpoint.impl_infrastructure.driver

interface PushNotificationDriver {

	fun getPushNotificationDeviceToken(completion : (Result<Pair<String, String>?>) -> Unit)

	fun resetPushNotification()
}
