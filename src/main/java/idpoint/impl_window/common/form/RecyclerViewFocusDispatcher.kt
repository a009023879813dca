package idpoint.impl_window.common.form

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * Takes the focus away from the form's fields when the user taps a row without a text field (or
 * the empty space below the rows), as the EDO form does. Only a completed single tap counts, and the
 * event is never consumed, so the rows still get every touch.
 */
internal class RecyclerViewFocusDispatcher(context: Context) : RecyclerView.OnItemTouchListener {
    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        })

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        if (!gestureDetector.onTouchEvent(e)) return false
        val childView = view.findChildViewUnder(e.x, e.y)
        // Taps on rows holding a text field are left alone, so typing keeps the focus.
        if (childView != null && childView.containsEditText()) {
            return false
        }
        view.findFocus()?.clearFocus()
        return false
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    private fun View.containsEditText(): Boolean =
        when (this) {
            is EditText -> true
            is ViewGroup -> children.any { it.containsEditText() }
            else -> false
        }
}
