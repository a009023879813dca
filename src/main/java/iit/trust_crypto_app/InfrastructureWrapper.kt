/*
 * Adapts an Infrastructure to TrustCryptoApplication by forwarding crypto access, the state
 * observer, launch, deeplinks, logging, push messaging and close to it. The value class can hold
 * no state of its own, and it is boxed whenever it is used through its interfaces. The assembler
 * and kit getters build new objects on every read.
 */
package iit.trust_crypto_app

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.impl_infrastructure.infrastructure.Infrastructure
import idpoint.impl_infrastructure.infrastructure.applicationLogMessage
import idpoint.impl_infrastructure.infrastructure.applicationOpenDeeplink
import idpoint.impl_infrastructure.infrastructure.applicationUpdatePushNotificationDeviceToken
import idpoint.impl_infrastructure.infrastructure.instruments
import idpoint.impl_infrastructure.infrastructure.managers
import idpoint.impl_window.common.common.Kit
import idpoint.impl_window.common.common.UserInterfaceAlternative
import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto.TrustCryptoConsole
import iit.trust_crypto_app.driver_factory.toDeviceLabel
import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustservice.messaging.MessagingDeviceToken

@JvmInline value class InfrastructureWrapper(val infrastructure: Infrastructure) : TrustCryptoApplication, AutoCloseable {

  override val cryptoAccess: TrustCryptoAccess
    get() = infrastructure.cryptoAccess

  override val cryptoConsole: TrustCryptoConsole
    get() = infrastructure.cryptoConsole

  /**
   * The observer lives in infrastructure.regularStateObserver, so a value set through one wrapper
   * is visible through any other wrapper of the same Infrastructure.
   */
  override var stateObserver: ((Boolean) -> Unit)?
    get() = infrastructure.regularStateObserver
    set(value) {
      infrastructure.regularStateObserver = value
    }

  /**
   * The assembler getter runs here, so each launch gets a new UseCaseAssemblerImpl over the
   * current managers.
   */
  override fun launch() { infrastructure.launch(assembler) }
  override fun openDeeplink(deeplink: String) { infrastructure.applicationOpenDeeplink(deeplink) }
  /**
   * Every error is logged at FATAL level, whatever its kind.
   */
  override fun logError(error: Throwable) { infrastructure.applicationLogMessage(LogLevel.FATAL, String.log(error)) }
  override fun messagingDidReceiveNewDeviceToken(deviceToken: MessagingDeviceToken) { infrastructure.applicationUpdatePushNotificationDeviceToken(deviceToken.token, deviceToken.service.toDeviceLabel()) }
  /**
   * Only the "deeplink" key is read: {"deeplink": "x"} calls applicationOpenDeeplink("x", true),
   * and a map without that key does nothing.
   */
  override fun messagingDidReceiveMessage(messageData: Map<String, String>) { messageData["deeplink"]?.let { infrastructure.applicationOpenDeeplink(it, true) } }

  override val assembler: UseCaseAssembler get() = UseCaseAssemblerImpl(infrastructure.managers)
  override val kit: Kit get() = InstrumentsWrapper(infrastructure.instruments)
  override val ui: UserInterfaceAlternative get() = TrustCryptoConfiguration.getUserInterfaceAlternative()

  /**
   * These ids come from this module's R, so the drawables and colors must exist in its resources.
   */
  override val appIconId: Int get() = R.drawable.ic_app_icon
  override val appLogoId: Int get() = R.drawable.ic_app_logo
  override val appLogoWithTitleId: Int get() = R.drawable.ic_app_logo_title
  override val brandColorId: Int get() = R.color.color_brand
  override val actionColorId: Int get() = R.color.color_action
  override val doneColorId: Int get() = R.color.color_done

  override fun close() = infrastructure.close()
}
