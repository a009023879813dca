/*
 * Supplies memory drivers. Each one wraps a new MemoryTrackerImpl, built from the factory's
 * context, in an inline class that forwards all MemoryTracker calls to it.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context

import idpoint.impl_infrastructure.driver.MemoryDriver
import idpoint.impl_infrastructure.driver.MemoryDriverFactory

import iit.trustlib.tool.MemoryTracker
import iit.trusttool.MemoryTrackerImpl

import kotlin.jvm.JvmInline

class MemoryDriverFactoryImpl(
    val context: Context
) : MemoryDriverFactory {

    override fun makeMemoryDriver(): MemoryDriver {
        return MemoryTrackerWrapper(
            MemoryTrackerImpl(context)
        )
    }
    /**
     * The value class adds no state beyond the tracker. Returning it as MemoryDriver boxes it.
     */
    @JvmInline
    private value class MemoryTrackerWrapper(
        val memoryTracker: MemoryTracker
    ): MemoryDriver, MemoryTracker by memoryTracker
}
