/*
 * Wraps a FormAddButton in a row with horizontal insets, passes the title through to it, and runs
 * addHandler when the button is clicked. onMeasure gives the button the content width minus the
 * horizontal inset on each side and the full content height. Its own size is then the button plus
 * those insets plus padding. onLayout applies the same horizontal insets, with no vertical inset.
 * It keeps the button at the left inner edge and centers it vertically. The context must be a
 * SceneContext.
 */
package idpoint.impl_window.window.document_form.form_view

import android.content.Context
import android.view.ViewGroup

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec

import kotlin.math.max

class FormAddView(context: Context) : ViewGroup(context) {
    public var title: String?
        get() = button.title
        set(value) {
            button.title = value
        }

    /**
     * The handler is read at click time, so it can be set after construction. While it is null,
     * clicks do nothing.
     */
    public var addHandler: (() -> Unit)? = null

    private val button = FormAddButton(context)

    init {
        addView(button)

        // Sound effects are enabled so that clicking the button plays the system click sound.
        button.isSoundEffectsEnabled = true
        button.setOnClickListener {
            addHandler?.invoke()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthHint = MeasureSpec.getSize(widthMeasureSpec)
        val heightHint = MeasureSpec.getSize(heightMeasureSpec)
        val contentWidthHint = max(widthHint - (paddingLeft + paddingRight), 0)
        val contentHeightHint = max(heightHint - (paddingTop + paddingBottom), 0)

        val insets = context.dpToPx(
            when ((getContext() as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        )

        // The horizontal inset comes off both sides, and the height passes through unchanged. For
        // example, 300px of content width with WIDE insets of 32px gives 300 - 64 = 236px.
        val buttonWidthHint = contentWidthHint - (insets.width + insets.width)
        val buttonHeightHint = contentHeightHint
        val buttonWidthSpec = makeAtMostMeasureSpec(buttonWidthHint)
        val buttonHeightSpec = makeAtMostMeasureSpec(buttonHeightHint)
        button.measure(
            buttonWidthSpec,
            buttonHeightSpec,
        )

        // No vertical inset is added, so the row is exactly as tall as the button.
        val contentWidth = button.measuredWidth.plus(insets.width.plus(insets.width))
        val contentHeight = button.measuredHeight
        val width = contentWidth
            .plus(paddingLeft)
            .plus(paddingRight)
        val height = contentHeight
            .plus(paddingTop)
            .plus(paddingBottom)
        setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val containerRectPx = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        val padding = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        )
        containerRectPx.inset(padding)

        // A new DPSize is built on each call, so zeroing its height below does not affect other
        // layouts.
        val insets = when ((getContext() as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        // Zeroing the height keeps layout in line with onMeasure, which added no vertical inset.
        insets.height = 0f
        containerRectPx.inset(insets)
        val buttonRect = containerRectPx.copy(
            DPSize(
                button.context.pxToDp(button.measuredWidth),
                button.context.pxToDp(button.measuredHeight),
            )
        )
        // Only the vertical position is centered, so the button stays at the left inner edge.
        buttonRect.originY = buttonRect.originY + ((containerRectPx.sizeHeight - buttonRect.sizeHeight) / 2)
        button.layout(buttonRect)
    }

    override fun shouldDelayChildPressedState(): Boolean = false
}
