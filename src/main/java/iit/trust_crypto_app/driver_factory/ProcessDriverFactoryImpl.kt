package iit.trust_crypto_app.driver_factory

import idpoint.impl_infrastructure.driver.ProcessDriver
import idpoint.impl_infrastructure.driver.ProcessDriverFactory
import iit.trustlib.tool.ProcessTracker
import iit.trusttool.ProcessTrackerImpl
import kotlin.jvm.JvmInline

/**
 * Implementation of [ProcessDriverFactory]. Instantiates [ProcessTrackerImpl].
 */
class ProcessDriverFactoryImpl: ProcessDriverFactory {

    /**
     * Instantiates a new [ProcessDriver] wrapping a [ProcessTrackerImpl].
     */
    override fun makeProcessDriver(): ProcessDriver {
        // Each call returns a new tracker wrapped as a driver; no instance is reused between
        // calls.
        return ProcessTrackerWrapper(ProcessTrackerImpl())
    }

    /**
     * Exposes a [ProcessTracker] as a [ProcessDriver] by delegating all calls to it.
     */
    @JvmInline
    private value class ProcessTrackerWrapper(
        val processTracker: ProcessTracker
    ) : ProcessDriver, ProcessTracker by processTracker
}
