/*
 * Runs coroutines on a DispatchQueue. Each dispatched block is queued asynchronously, and delays
 * and timeouts become delayed queue tasks whose AutoCloseable handles cancel them. Two dispatchers
 * are equal only when they wrap the very same queue object, and the hash uses that object's
 * identity to match. The Key lets a context lookup by CoroutineDispatcher.Key yield this type.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.DispatchQueue
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmInline
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(ExperimentalStdlibApi::class, InternalCoroutinesApi::class)
internal class QueueCoroutineDispatcherImpl(val queue: DispatchQueue):
CoroutineDispatcher(), Delay {
	override fun dispatch(context: CoroutineContext, block: Runnable) {
		queue.async { block.run() }
	}

	override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
		// resumeUndispatched resumes the continuation directly on the queue's thread, without
		// dispatching it a second time.
		val task = queue.async(timeMillis.toDelay()) { with(continuation) { resumeUndispatched(Unit) } }
		// Only a non-null cause closes the queued task, so a cancelled delay does not resume the
		// continuation later.
		continuation.invokeOnCancellation { cause -> if(cause != null) task.close() }
	}

	override fun invokeOnTimeout(
		timeMillis: Long,
		block: Runnable,
		context: CoroutineContext
	): DisposableHandle = TaskWrapper(queue.async(timeMillis.toDelay()) { block.run() })

	override fun toString(): String = queue.toString()

	override fun equals(other: Any?): Boolean =
		other is QueueCoroutineDispatcherImpl && other.queue === queue

	override fun hashCode(): Int = System.identityHashCode(queue)

	companion object Key: AbstractCoroutineContextKey<CoroutineDispatcher, QueueCoroutineDispatcherImpl>(
		CoroutineDispatcher.Key, {it as? QueueCoroutineDispatcherImpl})

	/**
	 * Converts milliseconds to the fractional seconds that queue.async takes, so 1500 becomes 1.5.
	 */
	private fun Long.toDelay(): Double = this.toDouble() / 1000

	@JvmInline
	private value class TaskWrapper(val task: AutoCloseable): DisposableHandle {
		override fun dispose() = task.close()
	}
}
