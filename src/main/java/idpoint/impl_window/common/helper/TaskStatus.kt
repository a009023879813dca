/*
 * The four states a task can report; their ordinals follow declaration order.
 */
package idpoint.impl_window.common.helper

enum class TaskStatus {
    FAILURE,
    PROGRESS,
    READY,
    WAIT,
}
