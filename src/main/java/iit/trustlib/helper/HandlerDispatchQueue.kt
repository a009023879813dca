/*
 * Posts delayed tasks to an Android Handler and returns a token whose close removes the task if it
 * is still pending.
 */
package iit.trustlib.helper

import android.os.Handler
import iit.trustlib.kotlin.DispatchQueue
import java.lang.ref.WeakReference

@JvmInline
internal value class HandlerDispatchQueue(val handler: Handler): DispatchQueue
{
    override fun async(afterDelay: Double, body: () -> Unit): AutoCloseable
    {
        // the same Runnable instance is needed to remove the callback later
        val task = Runnable { body() }
        // afterDelay is in seconds, so 0.25 becomes 250 milliseconds.
        handler.postDelayed(task, (afterDelay * 1000).toLong())
        // The token holds the handler weakly, so closing it after the handler is collected does
        // nothing.
        return TaskToken(WeakReference(handler), task)
    }

    private class TaskToken(
        private val handlerRef: WeakReference<Handler>,
        private val task: Runnable
        ): AutoCloseable
    {
        override fun close()
        {
            handlerRef.get()?.removeCallbacks(task)
        }
    }
}
