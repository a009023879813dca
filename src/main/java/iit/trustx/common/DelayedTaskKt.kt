/*
 * Schedules a block on the main dispatcher after a delay in the lifecycle's coroutine scope and
 * returns a task that can cancel it or run it early.
 */
@file:JvmName("DelayedTaskKt")

package iit.trustx.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Lifecycle.asyncAfterDelay(timeMillis: Long, block: () -> Unit): DelayedTask {
    val task = DelayedTaskImpl(block)
    val job = coroutineScope.launch(context = Dispatchers.Main) {
        // If the lifecycle is destroyed first, its scope cancels this coroutine and the block does
        // not run here.
        delay(timeMillis)
        if (task.job == null) return@launch // here is check of `task` closure
        // Clearing job first means a later complete or close finds nothing pending and does not
        // run or cancel anything.
        task.job = null
        task.block()
    }
    task.job = job
    return task
}
