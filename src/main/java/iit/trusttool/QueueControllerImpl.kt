/*
 * Supplies dispatch queues: concurrent and serial queues over one shared scheduled thread pool,
 * and a main queue that posts to the main looper's Handler. Each getter builds a new queue wrapper
 * every time it is read.
 */
package iit.trusttool

import android.os.Handler
import android.os.Looper
import iit.trustlib.helper.HandlerDispatchQueue
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.tool.QueueController
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

public class QueueControllerImpl(
    poolSize: Int = 16,
) : QueueController {
    private class ThreadPoolExecutor(poolSize: Int) : ScheduledThreadPoolExecutor(poolSize) {
        override fun afterExecute(r: Runnable?, t: Throwable?) {
            super.afterExecute(r, t)
            // The pool wraps tasks in futures that capture their exceptions. Calling get on a
            // finished future rethrows the task's own failure on the worker thread instead of
            // losing it, while cancellation and other errors are ignored.
            if (r !is ScheduledFuture<*>) return
            if (!r.isDone) return
            try {
                r.get()
            } catch (ex: ExecutionException) {
                throw ex.cause ?: ex
            } catch (ex: Throwable) {
            }
        }
    }

    private val threadPool: ScheduledThreadPoolExecutor
    private val mainHandler: Handler

    init {
        threadPool = ThreadPoolExecutor(poolSize).apply {
            maximumPoolSize = Int.MAX_VALUE
            // Idle threads, core threads included, exit after 20 seconds, and cancelled tasks are
            // removed from the work queue at once.
            allowCoreThreadTimeOut(true)
            setKeepAliveTime(20, TimeUnit.SECONDS)
            removeOnCancelPolicy = true
        }
        mainHandler = Handler(Looper.getMainLooper())
    }

    @Suppress("SpellCheckingInspection")
    public override val concurrentQueue: DispatchQueue get() {
        return ConcurrentDispatchQueue(threadPool)
    }

    public override val mainQueue: DispatchQueue get() {
        return HandlerDispatchQueue(mainHandler)
    }

    public override val serialQueue: DispatchQueue get() {
        return SerialDispatchQueue(threadPool)
    }
}
