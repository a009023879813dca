/*
 * Shows one message form item through a single MessageFormView child, centered inside this group.
 * Assigning styleAndItem closes the previous item's subscriptions via reset, then applies the new
 * style and alignment and observes the item's message text and hidden flag, pushing each change
 * into the child. Measuring collapses the row to zero height while the child is hidden or the
 * message value is null.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.form.message_view.MessageFormView
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class MessageItemFormView(context: Context) : LifecycleAwareViewGroup(context) {

    private val messageView = MessageFormView(context)

    init {
        addView(messageView)
        reset()
        // Link taps go to the current item's handler; with no item bound the chain of safe calls
        // makes this a no-op.
        messageView.linkHandler = {
            styleAndItem?.item?.handler?.invoke(it)
        }
    }

    /**
     * Closes both subscriptions so an old item can no longer write into the child, and hides the
     * child until a new item says otherwise.
     */
    private fun reset() {
        messageObserver?.close()
        messageObserver = null

        isHiddenObserver?.close()
        isHiddenObserver = null

        messageView.visibility = GONE
        messageView.message = null
    }


    /**
     * This group does not scroll, so a child's pressed state is shown at once rather than after a
     * delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    private var messageObserver: AutoCloseable? = null

    private var isHiddenObserver: AutoCloseable? = null

    var styleAndItem: MessageStyleAndItem? = null
        set(new) {
            // Cleared before reset so that nothing run during reset finds the old item still
            // bound.
            field = null
            reset()
            if (new == null) {
                return
            }
            field = new
            messageView.style = new.style
            messageView.alignment = new.alignment
            messageObserver = observe(new.item.message) { message ->
                messageView.message = message
            }
            isHiddenObserver = observe(new.item.isHidden) { isHidden ->
                messageView.visibility = if (isHidden!!) GONE else VISIBLE
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        messageView.measure(widthMeasureSpec, heightMeasureSpec)

        val resultWidth = fitSizeToMeasureSpec(
            size = messageView.measuredWidth,
            measureSpec = widthMeasureSpec
        )
        var resultHeight = fitSizeToMeasureSpec(
            size = messageView.measuredHeight,
            measureSpec = heightMeasureSpec
        )

        // The child is still measured, but the row reports height 0 when there is nothing to show,
        // so it takes no vertical space; width is kept.
        if (messageView.visibility == GONE || styleAndItem?.item?.message?.value == null) {
            resultHeight = 0
        }

        setMeasuredDimension(resultWidth, resultHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int,
        r: Int, b: Int) {
        val layout = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        val messageSize = DPSize(
            width = messageView.context.pxToDp(messageView.measuredWidth),
            height = messageView.context.pxToDp(messageView.measuredHeight))

        val messageLayout = layout.copy(messageSize)
        // Centers the child by adding half the spare space: a 200dp-wide row with a 150dp-wide
        // message adds 25 to originX.
        messageLayout.originX += (layout.sizeWidth - messageLayout.sizeWidth) / 2
        messageLayout.originY += (layout.sizeHeight - messageLayout.sizeHeight) / 2

        messageView.layout(messageLayout)
    }
}
