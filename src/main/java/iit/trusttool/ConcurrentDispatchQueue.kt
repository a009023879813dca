/*
 * Adapts a ScheduledExecutorService to DispatchQueue by passing each delayed body to the schedule
 * helper and returning its AutoCloseable handle.
 */
package iit.trusttool

import iit.trustlib.helper.schedule
import iit.trustlib.kotlin.DispatchQueue
import java.util.concurrent.ScheduledExecutorService

@JvmInline
internal value class ConcurrentDispatchQueue(val executor: ScheduledExecutorService):  DispatchQueue {
    override fun async(afterDelay: Double, body: () -> Unit): AutoCloseable {
        return executor.schedule(afterDelay, body)
    }
}
