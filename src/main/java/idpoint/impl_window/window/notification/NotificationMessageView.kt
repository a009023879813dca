/*
 * Lays out one notification row: an icon at the left, a multi-line message to its right and a thin
 * separator along the bottom. onMeasure gives the message the width left after the icon and
 * spacing. The row height is then the taller of icon and message, plus vertical spacing. onLayout
 * works in dp frames: it places the separator, shrinks the frame by the spacing, then places the
 * icon and puts the message after it. Spacing depends on the SceneContext metric, so the context
 * must be a SceneContext or the cast throws.
 */
package idpoint.impl_window.window.notification

import android.content.Context
import android.text.TextUtils
import android.util.SizeF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.getNotificationImage
import idpoint.impl_window.common.helper.NotificationIcon
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapSizeAndFit
import iit.trustx.helper.textAppearanceLineHeightF

class NotificationMessageView(context: Context) : ViewGroup(context) {

    private val iconView = AppCompatImageView(context).apply {
        // The icon's bitmap size is a square whose side equals the line height of small Material
        // text, matching one line of the message.
        setBitmapSizeAndFit(context.textAppearanceLineHeightF(android.R.style.TextAppearance_Material_Small).let { SizeF(it, it) })
    }

    var icon: NotificationIcon? = null
        set(value) {
            // Equal values return early so the image is not reloaded; a null icon sets a null
            // bitmap.
            if (field == value) return
            field = value
            val image = value?.let { context.getNotificationImage(it) }
            iconView.setImageBitmap(image)
        }

    var message: String?
        get() = messageView.text?.toString()
        set(value) { messageView.text = value }

    /**
     * Multi-line and ellipsized at the end, so text cut off by the height limit from onMeasure
     * ends with an ellipsis.
     */
    private val messageView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.TOP or Gravity.START
        setSingleLine(false)
        setTextAppearance(android.R.style.TextAppearance_Material_Small)
        setTextColor(context.textColor())
    }

    private val separatorView = View(context).apply {
        // minimumHeight holds the separator thickness (1 dp); onLayout reads it back as the
        // separator's height.
        minimumHeight = context.dpToPx(1.0f)
        setBackgroundColor(context.backgroundColor(BackgroundColor.SELECTED))
    }

    init {
        addView(iconView)
        addView(messageView)
        addView(separatorView)

        // Disables the click sound effect.
        isSoundEffectsEnabled = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var widthSizeFit = widthSize - (paddingLeft + paddingRight)
        var heightSizeFit = heightSize - (paddingTop + paddingBottom)

        // Spacing in px: width is the horizontal gap and height the vertical gap. NORMAL uses 16
        // by 14 dp and WIDE uses 22 by 20 dp.
        val spacing = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16.0f, 14.0f)
                Metric.WIDE -> DPSize(22.0f, 20.0f)
            }
        )

        // Three horizontal gaps are used: left of the icon, between icon and message, and right of
        // the message. For example, 360 px wide, no padding, a 32 px gap and a 40 px icon leave
        // 360 - (32 + 40 + 32 + 32) = 224 px for the message.
        widthSizeFit -= (spacing.width + iconView.measuredWidth + spacing.width + spacing.width)
        heightSizeFit -= (spacing.height + spacing.height)

        // AT_MOST lets the message come out narrower or shorter than the space left.
        val widthSpec = makeAtMostMeasureSpec(widthSizeFit)
        val heightSpec = makeAtMostMeasureSpec(heightSizeFit)
        messageView.measure(widthSpec, heightSpec)

        val messageWidth = messageView.measuredWidth
        val messageHeight = messageView.measuredHeight

        val contentWidth = messageWidth + (spacing.width + iconView.measuredWidth + spacing.width + spacing.width)
        // The height of the taller child plus two vertical gaps; for example, a 30 px message, a
        // 40 px icon and a 28 px gap give 40 + 56 = 96 px.
        val contentHeight = (if (messageHeight < iconView.measuredHeight) iconView.measuredHeight else messageHeight) + (spacing.height + spacing.height)

        val fullWidth = paddingLeft + contentWidth + paddingRight
        val fullHeight = paddingTop + contentHeight + paddingBottom

        // The desired size is passed through fitSizeToMeasureSpec together with the parent's spec.
        setMeasuredDimension(
            fitSizeToMeasureSpec(fullWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(fullHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The frame starts as the view's full size converted to dp, then padding is removed.
        val contentFrame = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        contentFrame.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // The same table as in onMeasure, but here in dp; both must change together.
        val spacing = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }

        val separatorFrame = contentFrame.copy()
        //range with margins
        separatorFrame.sizeWidth -= spacing.width + spacing.width
        separatorFrame.originX += (contentFrame.sizeWidth - separatorFrame.sizeWidth) / 2.0f
        separatorFrame.sizeHeight = context.pxToDp(separatorView.minimumHeight)
        // Moves the separator to the bottom of the padded frame, then lifts it by pxToDp(0.5f).
        separatorFrame.originY += (contentFrame.sizeHeight - separatorFrame.sizeHeight) - context.pxToDp(0.5f)
        separatorView.layout(separatorFrame)

        //range without margins
        contentFrame.inset(spacing)

        // A frame at the inset frame's top-left corner, sized to the icon's measured size.
        val iconFrame = contentFrame.copy(DPSize(context.pxToDp(iconView.measuredWidth), context.pxToDp(iconView.measuredHeight)))
        iconView.layout(iconFrame)

        // The message starts one horizontal gap after the icon's right edge.
        val iconAndMessageWidthDelta = iconFrame.sizeWidth + spacing.width

        contentFrame.originX += iconAndMessageWidthDelta
        contentFrame.sizeWidth -= iconAndMessageWidthDelta

        val messageFrame = contentFrame.copy(DPSize(context.pxToDp(messageView.measuredWidth), context.pxToDp(messageView.measuredHeight)))

        // A message shorter than the icon is centered against it; for example, a 20 dp icon and a
        // 16 dp message give a 2 dp offset.
        if (messageFrame.sizeHeight < iconFrame.sizeHeight) {
            messageFrame.originY += (iconFrame.sizeHeight - messageFrame.sizeHeight) / 2.0f
        }
        messageView.layout(messageFrame)
    }

    /**
     * Children show their pressed state at once instead of after the delay Android applies inside
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState() = false
}
