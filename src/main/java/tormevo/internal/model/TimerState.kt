/*
 * Holds a timer's total and remaining time; INFINITE sets both to -1.
 */
package tormevo.internal.model

internal data class TimerState(
    val totalTime: Int,
    val timeLeft: Int
) {

    companion object {
        val INFINITE = TimerState(-1, -1)
    }
}
