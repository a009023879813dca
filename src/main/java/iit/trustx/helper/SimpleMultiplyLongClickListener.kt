/*
 * Detects a run of numberOfClicks long presses. Each press must be held at least tapDelay ms and
 * must start within 1000 ms of the previous release, and any shorter press drops the whole run.
 * The press start is recorded on down, and the run is judged on up.
 */
package iit.trustx.helper

import android.view.MotionEvent
import android.view.View

abstract class SimpleMultiplyLongClickListener(
    private val numberOfClicks: Int,
    private val tapDelay: Long
) : View.OnTouchListener {
    private var clickCounter = 0
    private var lastClickTime = 0L
    private var touchDownTime = 0L

    private fun resetGesture() {
        clickCounter = 0
        lastClickTime = 0L
        touchDownTime = 0L
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                return true
            }
            MotionEvent.ACTION_UP -> {
                val currentTouchUpTime = System.currentTimeMillis()
                // A press held for less than tapDelay clears the run. Returning false lets the
                // view's own touch handling see this release.
                if ((currentTouchUpTime - touchDownTime) < tapDelay) {
                    resetGesture()
                    return false
                }

                // The gap runs from the previous release to this press. For example, after a
                // release at 5000, a press at 5800 extends the run, while a press at 6100 restarts
                // it at 0.
                if ((touchDownTime - lastClickTime) < DOUBLE_CLICK_TIME_DELTA) {
                    clickCounter++
                } else {
                    clickCounter = 0
                }

                lastClickTime = currentTouchUpTime

                // As in the click listener, the counter holds joined gaps, so numberOfClicks 2
                // fires on the second qualifying press.
                if (clickCounter < numberOfClicks - 1) return true

                resetGesture()

                onMultipleLongClick(v)

                return true
            }
        }

        // Moves, cancels and other actions are consumed without changing any state.
        return true
    }

    abstract fun onMultipleLongClick(v: View)

    companion object {
        private const val DOUBLE_CLICK_TIME_DELTA: Long = 1000 //milliseconds
    }
}
