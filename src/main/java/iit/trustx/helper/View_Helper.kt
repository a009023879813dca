/*
 * Posts an action to the view after a delay in seconds and returns a handle that can cancel it. A
 * shared completed flag lets only the first of run or close take effect.
 */
package iit.trustx.helper

import android.view.View
import iit.trustlib.kotlin.weak

/**
 * A [View] helper. Knows how to cancel a call
 */
fun View.async(delay: Float = 0f, action: () -> Unit): AutoCloseable {
    val task = object : Runnable, AutoCloseable {
        private var completed = false
        private var viewRef by weak(this@async)

        override fun run() {
            if (completed) return
            completed = true

            action()
        }

        override fun close() {
            if (completed) return
            completed = true

            viewRef?.removeCallbacks(this)
        }
    }

    // Seconds become milliseconds, so 0.25 becomes 250.
    postDelayed(task, (delay * 1000).toLong())
    return task
}
