/*
 * Wraps a Future so that closing it cancels the task without interrupting a running one.
 */
package iit.trustlib.helper

import java.util.concurrent.Future

@JvmInline
internal value class FutureWrapper(private val future: Future<*>): AutoCloseable {
    override fun close() {
        future.cancel(false)
    }
}
