/*
 * Keeps push device token registration in step with sign-in state, driven by an
 * authorization-change subscription. On sign-out it cancels any pending send, clears the stored
 * token and calls shouldUnauthorizeHandler. On sign-in it asks shouldAuthorizeHandler for a token
 * and sends it unless that token was already registered. Changes to the stored token are reported
 * to lastRegisteredDeviceTokenObserver.
 */
package idpoint.impl_collaboration.push_notifications

import idpoint.domain_interactor.account_management.AccountNotificationDeviceTokenSending
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.push_notifications.PushNotifications

internal class PushNotificationsCollaboration(
  lastRegisteredPushNotificationDeviceToken: String?,
  accountNotificationDeviceTokenSendingCtor: () -> AccountNotificationDeviceTokenSending,
  authorizationRepositoryCtor: () -> AuthorizationRepository,
  infrastructureRepositoryCtor: () -> InfrastructureRepository,
): PushNotifications {
  override var shouldAuthorizeHandler: ((registerDeviceToken: (deviceToken: String, deviceLabel: String) -> Unit) -> Unit)? = null
  override var shouldUnauthorizeHandler: (() -> Unit)? = null
  override var lastRegisteredDeviceTokenObserver: ((String?) -> Unit)? = null

  private val notificationDeviceTokenSending = accountNotificationDeviceTokenSendingCtor()
  private val authorizationRepository = authorizationRepositoryCtor()
  private val infrastructureRepository = infrastructureRepositoryCtor()
  private val authorizationChangeObserver = authorizationRepository.addAuthorizationChangedObserver(::handleAuthorizationChanged)
  /**
   * The constructor value bypasses the setter, so no observer is called for it. It still counts
   * for the duplicate check: if "A" is stored at startup, a later "A" is not sent.
   */
  private var lastRegisteredDeviceToken: String? = lastRegisteredPushNotificationDeviceToken
    set(value) {
      field = value
      lastRegisteredDeviceTokenObserver?.invoke(lastRegisteredDeviceToken)
    }

  override fun close() {
    notificationDeviceTokenSending.close()
    authorizationChangeObserver.close()
  }

  private fun handleAuthorizationChanged() {
    when (authorizationRepository.isAuthorized) {
      // null means the authorization state is not yet known, so nothing changes.
      null -> return
      false -> {
        notificationDeviceTokenSending.cancel()
        lastRegisteredDeviceToken = null
        shouldUnauthorizeHandler?.invoke()
        infrastructureRepository.log("PushNotifications: отмена регистрации приложения для отправки пуш-сообщений")
      }
      true -> {
        shouldAuthorizeHandler?.invoke { deviceToken, deviceLabel ->
          // The token may arrive after the user has already signed out
          if (authorizationRepository.isAuthorized == true) {
            infrastructureRepository.log("PushNotifications: получен токен для отправки пуш-сообщений")
            registerDeviceToken(deviceToken, deviceLabel)
          }
        }
      }
    }
  }

  private fun registerDeviceToken(deviceToken: String, deviceLabel: String) {
    // A pending send is cancelled before the new one starts. The token is recorded only on
    // success, so after a failed send the same token can still be retried.
    if (lastRegisteredDeviceToken == deviceToken) return
    notificationDeviceTokenSending.cancel()
    notificationDeviceTokenSending.sendNotificationDeviceToken(deviceToken, deviceLabel) { success ->
      if (success) {
        lastRegisteredDeviceToken = deviceToken
      }
    }
  }
}
