/*
 * Declares running a task with an optional timeout kind, returning an AutoCloseable.
 */
package idpoint.domain_manager

interface RunManager
{
    fun run(timeout: Timeout? = null, background: Boolean = false, task: Task): AutoCloseable

    enum class Timeout { REFRESH, REPEAT, REMOTE_SYNCHRONIZE, WAIT_EXTERNAL_TASK, FLASH }
}
