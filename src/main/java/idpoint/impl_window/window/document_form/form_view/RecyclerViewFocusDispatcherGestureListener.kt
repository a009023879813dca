/*
 * Gesture listener that reports every single tap-up as handled and does nothing on long presses;
 * all other callbacks keep SimpleOnGestureListener defaults.
 */
package idpoint.impl_window.window.document_form.form_view

import android.view.GestureDetector
import android.view.MotionEvent

class RecyclerViewFocusDispatcherGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {}
}
