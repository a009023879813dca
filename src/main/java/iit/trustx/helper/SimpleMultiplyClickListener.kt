/*
 * Calls onMultipleClick after numberOfClicks clicks, each within 400 ms of the one before. A
 * slower click restarts the count.
 */
package iit.trustx.helper

import android.view.View

abstract class SimpleMultiplyClickListener(
    private val numberOfClicks: Int
) : View.OnClickListener {
    private var clickCounter = 0
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        if ((currentClickTime - lastClickTime) < DOUBLE_CLICK_TIME_DELTA) {
            clickCounter++
        } else {
            clickCounter = 0
        }

        lastClickTime = currentClickTime

        // clickCounter counts the gaps between clicks, not the clicks themselves, so
        // numberOfClicks 3 fires when it reaches 2. A value of 1 or less fires on every click.
        if (clickCounter < numberOfClicks - 1) return

        clickCounter = 0
        // Zeroing lastClickTime makes the next click start a new series.
        lastClickTime = 0L

        onMultipleClick(v)
    }

    abstract fun onMultipleClick(v: View)

    companion object {
        private const val DOUBLE_CLICK_TIME_DELTA: Long = 400 //milliseconds
    }
}
