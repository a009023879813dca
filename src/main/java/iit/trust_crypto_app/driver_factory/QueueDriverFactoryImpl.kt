package iit.trust_crypto_app.driver_factory

import idpoint.impl_infrastructure.driver.QueueDriver
import idpoint.impl_infrastructure.driver.QueueDriverFactory
import iit.trustlib.tool.QueueController
import iit.trusttool.QueueControllerImpl
import kotlin.jvm.JvmInline
import kotlin.math.max

/**
 * Implementation of [QueueDriverFactory]. Instantiates [QueueControllerImpl].
 */
class QueueDriverFactoryImpl: QueueDriverFactory {

    /**
     * Instantiates a new [QueueDriver] wrapping a [QueueControllerImpl].
     */
    override fun makeQueueDriver(): QueueDriver {
        // Read each time a driver is made, so the count reflects the processors available at that
        // moment.
        val threadCount = Runtime.getRuntime().availableProcessors()
        // Twice the processor count, but never below 16: 4 processors give max(8, 16) = 16, 12
        // give 24.
        val tuneThreadCount = max(threadCount * 2, 16)
        return QueueControllerWrapper(QueueControllerImpl(tuneThreadCount))
    }

    /**
     * Exposes a [QueueController] as a [QueueDriver] by delegating all calls to it.
     */
    @JvmInline
    private value class QueueControllerWrapper(
        val queueController: QueueController
    ) : QueueDriver, QueueController by queueController
}
