/*
 * Bundles the system drivers behind manager and instrument interfaces. Each driver is exposed
 * directly as a tracker or controller, and observer and clock calls are forwarded to it. Tasks go
 * to the concurrent queue when background is true and to the main queue otherwise, with a delay
 * chosen by the timeout kind.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.SystemManager
import idpoint.domain_presentation.instrument.ConnectivityInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.MemoryDriver
import idpoint.impl_infrastructure.driver.NetworkDriver
import idpoint.impl_infrastructure.driver.ProcessDriver
import idpoint.impl_infrastructure.driver.QueueDriver
import idpoint.impl_infrastructure.driver.TimestampDriver
import iit.trustlib.kotlin.Day
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.MemoryTracker
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController

class SystemService(
    private val memoryDriver: MemoryDriver,
    private val networkDriver: NetworkDriver,
    private val processDriver: ProcessDriver,
    private val queueDriver: QueueDriver,
    private val timestampDriver: TimestampDriver
) : Service, ConnectivityInstrument, ProcessManager, RunManager, SystemManager {
    /**
     * Only the memory, network and process drivers are closed here, in that order.
     */
    override fun close() {
        memoryDriver.close()
        networkDriver.close()
        processDriver.close()
    }

    val memoryTracker: MemoryTracker
        get() = memoryDriver

    val connectivityTracker: ConnectivityTracker
        get() = networkDriver

    val processTracker: ProcessTracker
        get() = processDriver

    val queueController: QueueController
        get() = queueDriver

    override fun addConnectivityObserver(handler: (Boolean) -> Unit): AutoCloseable {
        return networkDriver.addConnectivityObserver(handler)
    }

    /**
     * processTracker is the process driver itself.
     */
    override fun addProcessActivityObserver(handler: (Boolean) -> Unit): AutoCloseable {
        return processTracker.addProcessActivityObserver(handler)
    }

    /**
     * Example: REPEAT with background false schedules the task on the main queue with delay 5.0. A
     * null timeout gives 0.0.
     */
    override fun run(timeout: RunManager.Timeout?, background: Boolean, task: () -> Unit): AutoCloseable {
        return when (background) {
            true -> queueDriver.concurrentQueue.async(timeout?.getDelay() ?: 0.0, task)
            false -> queueDriver.mainQueue.async(timeout?.getDelay() ?: 0.0, task)
        }
    }

    /**
     * The when covers every kind with no else, so adding a kind requires a delay here.
     */
    private fun RunManager.Timeout.getDelay(): Double = when (this) {
        RunManager.Timeout.REFRESH -> 10.0
        RunManager.Timeout.REPEAT -> 5.0
        RunManager.Timeout.REMOTE_SYNCHRONIZE -> 600.0
        RunManager.Timeout.WAIT_EXTERNAL_TASK -> 15.0
        RunManager.Timeout.FLASH -> 1.0
    }

    override val timestamp: Long
        get() = timestampDriver.timestamp

    override fun getDay(timestamp: Long): Day {
        return timestampDriver.getDay(timestamp)
    }

    override fun addSignificantTimeChangeObserver(handler: () -> Unit): AutoCloseable {
        return timestampDriver.addSignificantTimeChangeObserver(handler)
    }
}
