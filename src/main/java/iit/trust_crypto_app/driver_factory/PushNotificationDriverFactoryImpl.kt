package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.impl_infrastructure.driver.PushNotificationDriver
import idpoint.impl_infrastructure.driver.PushNotificationDriverFactory
import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trustlib.tool.QueueController

/**
 * Implementation of [PushNotificationDriverFactory]. Instantiates [PushNotificationDriverImpl],
 * whose messaging controller works on the concurrent queue of the given controller.
 */
class PushNotificationDriverFactoryImpl(
    val context: Context,
    private val configuration: TrustCryptoConfiguration
) : PushNotificationDriverFactory {

    /**
     * Each call builds a new driver, with its own messaging controller.
     */
    override fun makePushNotificationDriver(queueController: QueueController): PushNotificationDriver =
        PushNotificationDriverImpl(
            configuration = configuration,
            context = context,
            concurrentQueue = queueController.concurrentQueue
        )
}
