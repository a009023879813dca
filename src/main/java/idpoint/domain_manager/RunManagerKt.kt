/*
 * Shorthands over RunManager.run: invoke passes every argument through, and each helper below
 * fixes one Timeout value; FLASH has none.
 */
package idpoint.domain_manager

operator fun RunManager.invoke(timeout: RunManager.Timeout? = null, background: Boolean = false, task: Task) =
    run(timeout, background, task)

/**
 * Helpers keep background defaulting to false, the same default run declares.
 */
fun RunManager.runRepeat(background: Boolean = false, task: Task) = run(RunManager.Timeout.REPEAT, background, task)

fun RunManager.runRefresh(background: Boolean = false, task: Task) = run(RunManager.Timeout.REFRESH, background, task)

fun RunManager.runWaitExternalTask(background: Boolean = false, task: Task) =
    run(RunManager.Timeout.WAIT_EXTERNAL_TASK, background, task)

fun RunManager.runRemoteSynchronize(background: Boolean = false, task: Task) =
    run(RunManager.Timeout.REMOTE_SYNCHRONIZE, background, task)
