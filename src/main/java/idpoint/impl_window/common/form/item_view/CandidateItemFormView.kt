/*
 * Shows the message of a MessageItem as one bold, centred line of text on a bitmap background, cut
 * off with an ellipsis at the end if it is too long. Setting item closes the previous subscription
 * and subscribes to the new item's message, which then becomes the text. The view measures itself
 * as the text view plus padding and centres the text view inside the padded area.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.helper.candidateBackgroundImage
import idpoint.impl_window.common.helper.candidateTextSize
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class CandidateItemFormView(
    context: Context
) : LifecycleAwareViewGroup(context) {
    private val candidateView = AppCompatTextView(context)

    private var valueObserver: AutoCloseable? = null


    init {
        candidateView.gravity = Gravity.CENTER
        candidateView.isSingleLine = true
        candidateView.ellipsize = TextUtils.TruncateAt.END
        // If creating the named typeface throws, or it comes back null, the default bold typeface
        // is used instead.
        candidateView.typeface = try {
            Typeface.create("sans-serif-medium", Typeface.BOLD)
        } catch (_: Throwable) {
            null
        } ?: Typeface.DEFAULT_BOLD
        candidateView.textSize = context.candidateTextSize
        candidateView.setTextColor(context.textColor())
        // The background bitmap comes from the context, so it stretches to whatever bounds the
        // text view is laid out with.
        candidateView.background = BitmapDrawable(
            /* res = */ context.resources,
            /* bitmap = */ context.candidateBackgroundImage
        )

        addView(candidateView)
    }


    /**
     * Closes the subscription before clearing the text, so a late message from the old item cannot
     * refill it.
     */
    private fun reset() {
        valueObserver?.close()
        valueObserver = null

        candidateView.text = null
    }


    /**
     * The field stays null until reset has finished. A null value leaves the text empty and
     * nothing subscribed.
     */
    var item: MessageItem? = null
        set(value) {
            field = null
            reset()
            if (value == null) {
                return
            }
            field = value
            valueObserver = observe(value.message) {
                candidateView.text = it
            }
        }


    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // The space left inside the padding is never negative. The text view is measured "at most"
        // within it, so long text is ellipsized rather than overflowing.
        val maxWidth = maxOf(
            View.MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight),
            0
        )
        val maxHeight = maxOf(
            View.MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom),
            0
        )

        val maxWidthSpec = makeAtMostMeasureSpec(maxWidth)
        val maxHeightSpec = makeAtMostMeasureSpec(maxHeight)

        candidateView.measure(maxWidthSpec, maxHeightSpec)

        val candidateWidth = candidateView.measuredWidth
        val candidateHeight = candidateView.measuredHeight

        // The padding is added back, then fitted to the parent's spec. For example, 120 px of text
        // with 8 px padding on each side asks for 136 px wide.
        setMeasuredDimension(
            fitSizeToMeasureSpec(
                paddingLeft + candidateWidth + paddingRight,
                widthMeasureSpec
            ),
            fitSizeToMeasureSpec(
                paddingTop + candidateHeight + paddingBottom,
                heightMeasureSpec
            )
        )
    }


    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val context = context

        // The content rectangle is in dp, inset by the padding, and the text view is centred
        // within it.
        val containerFrame = run {
            DPRect(
                0f,
                0f,
                context.pxToDp(width),
                context.pxToDp(height)
            ).apply {
                inset(
                    DPInsets(
                        top = context.pxToDp(paddingTop),
                        left = context.pxToDp(paddingLeft),
                        bottom = context.pxToDp(paddingBottom),
                        right = context.pxToDp(paddingRight)
                    )
                )
            }
        }

        run {
            var frame = containerFrame.copy(
                DPSize(
                    candidateView.context.pxToDp(candidateView.measuredWidth),
                    candidateView.context.pxToDp(candidateView.measuredHeight)
                )
            )
            // Centring: in a 50 dp high container, a 20 dp high text view moves down by (50 - 20)
            // / 2 = 15 dp.
            frame.originX += (containerFrame.sizeWidth - frame.sizeWidth) / 2f
            frame.originY += (containerFrame.sizeHeight - frame.sizeHeight) / 2f
            candidateView.layout(frame)
        }
    }


    /**
     * Children show their pressed state at once, without the delay that scrolling containers use.
     */
    override fun shouldDelayChildPressedState() = false

}
