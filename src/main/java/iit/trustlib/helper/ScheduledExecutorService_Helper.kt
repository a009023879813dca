/*
 * Runs body on the executor after a delay given in seconds, truncated to whole milliseconds (0.25
 * becomes 250), and returns the future wrapped as AutoCloseable.
 */
package iit.trustlib.helper

import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@Suppress("NOTHING_TO_INLINE")
internal inline fun ScheduledExecutorService.schedule(afterDelay: Double = 0.0, noinline body: () -> Unit): AutoCloseable {
	val future: Future<*> = schedule({body()}, (afterDelay * 1000).toLong(), TimeUnit.MILLISECONDS)
	return FutureWrapper(future)
}
