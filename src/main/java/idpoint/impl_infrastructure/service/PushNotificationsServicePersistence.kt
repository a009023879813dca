/*
 * Stores the last registered push device token, or null if none.
 */
package idpoint.impl_infrastructure.service

interface PushNotificationsServicePersistence{
    var lastRegisteredNotificationDeviceToken:String?
}
