package ru.ixberix.migrant.ui_components.common.htmlSpannable.movementMethods

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickSpans.ClickSpan

/**
 * Link movement method that marks the touched [ClickSpan] as pressed while the finger is on it,
 * so the span draws its pressed colour, and clicks it when the finger is lifted over the same span.
 */
class LinkTouchMovementMethod : LinkMovementMethod() {

    private var pressedSpan: ClickSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = getPressedSpan(widget, buffer, event)?.also { span ->
                    span.isPressed = true
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val touchedSpan = getPressedSpan(widget, buffer, event)
                // Leaving the span releases it, so lifting the finger elsewhere does not click.
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    releasePressedSpan(buffer)
                }
            }
            else -> {
                pressedSpan?.let { span ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        span.onClick(widget)
                    }
                }
                releasePressedSpan(buffer)
            }
        }
        widget.invalidate()
        return true
    }

    private fun releasePressedSpan(buffer: Spannable) {
        pressedSpan?.isPressed = false
        pressedSpan = null
        Selection.removeSelection(buffer)
    }

    private fun getPressedSpan(widget: TextView, spannable: Spannable, event: MotionEvent): ClickSpan? {
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout ?: return null
        val line = layout.getLineForVertical(y)
        // A touch beyond the end of the line text is not on any span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return spannable.getSpans(offset, offset, ClickSpan::class.java).firstOrNull()
    }
}
