/*
 * Builds the PushNotifications use case by passing the stored device token and the three factory
 * lambdas unchanged to PushNotificationsCollaboration. The stored token seeds that object's
 * duplicate check, and each factory is called once during its construction.
 */
package idpoint.impl_collaboration.push_notifications

import idpoint.domain_interactor.account_management.AccountNotificationDeviceTokenSending
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.push_notifications.PushNotifications

fun assemblePushNotificationsUseCase(
  lastRegisteredPushNotificationDeviceToken: String?,
  accountNotificationDeviceTokenSendingCtor: () -> AccountNotificationDeviceTokenSending,
  authorizationRepositoryCtor: () -> AuthorizationRepository,
  infrastructureRepositoryCtor: () -> InfrastructureRepository,
): PushNotifications {
  return PushNotificationsCollaboration(
    lastRegisteredPushNotificationDeviceToken = lastRegisteredPushNotificationDeviceToken,
    accountNotificationDeviceTokenSendingCtor = accountNotificationDeviceTokenSendingCtor,
    authorizationRepositoryCtor = authorizationRepositoryCtor,
    infrastructureRepositoryCtor = infrastructureRepositoryCtor)
}
