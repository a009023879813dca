/*
 * Lays out an optional round marker and a text message side by side inside a padded box whose
 * content width is capped at 320 or 370 dp, depending on the scene metric. The style, alignment
 * and message properties push text appearance, colour, gravity and hypertext straight into the
 * inner text view. onMeasure measures the text view in pixels, leaving room for the marker when it
 * is not GONE. onLayout then rebuilds the same geometry in dp to place both children. The marker
 * is shown only for the POINT style and follows this view's own visibility.
 */
package idpoint.impl_window.common.form.message_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.formFieldTextAppearance
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHypertext
import iit.trustx.helper.setPadding
import iit.trustx.helper.textAppearanceXHeight

class MessageFormView(context: Context) : ViewGroup(context) {

    /**
     * Changing the style reapplies appearance and colour to the text view and recomputes marker
     * visibility; the link colour is set only here, not in init.
     */
    var style: FormMessageStyle = FormMessageStyle.TITLE
        set(value) {
            field = value
            messageView.setTextAppearance(
                messageTextAppearance(context, field)
            )
            messageView.setTextColor(
                messageTextColor(context, field)
            )
            messageView.setLinkTextColor(
                context.statusColor()
            )
            updatePointVisibility()
        }

    var alignment: FormMessageAlignment = FormMessageAlignment.CENTER
        set(value) {
            field = value
            messageView.gravity = getTextGravity(field)
        }

    var message: CharSequence?
        get() = messageView.text
        set(value) {
            // Links in the hypertext are routed through linkHandler as it is when a link fires, so
            // the handler can be set or replaced after the message.
            messageView.setHypertext(value) { linkHandler?.invoke(it) }
        }

    var linkHandler: ((String) -> Unit)? = null

    private val messageView: AppCompatTextView
    private val pointView: PointView

    /**
     * The text view is switched between VISIBLE and INVISIBLE, never GONE, so it keeps being
     * measured and laid out while this view is hidden.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        messageView.visibility = when (this.visibility == VISIBLE) {
            true -> VISIBLE
            else -> INVISIBLE
        }
        updatePointVisibility()
    }

    /**
     * The marker is GONE for every style except POINT, which drops it from the width sums in both
     * onMeasure and onLayout; for POINT it mirrors this view's visibility.
     */
    private fun updatePointVisibility() {
        if (style == FormMessageStyle.POINT) {
            pointView.visibility = when (visibility == VISIBLE) {
                true -> VISIBLE
                else -> INVISIBLE
            }
        } else {
            pointView.visibility = GONE
        }
    }

    init {
        // The marker is measured once here, and its size comes only from its lazily computed
        // preferred length. onMeasure and onLayout read measuredWidth and measuredHeight from this
        // result.
        pointView = PointView(context).apply {
            visibility = GONE
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }
        messageView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(pointView)
        addView(messageView)
        setPadding(context.layoutFormItemPadding)
        messageView.setTextAppearance(
            messageTextAppearance(context, style)
        )
        messageView.setTextColor(
            messageTextColor(context, style)
        )
        messageView.gravity = getTextGravity(alignment)
    }

    /**
     * ALERT, INFO, POINT and TITLE share the form field appearance; only ANNOTATION and CAPTION
     * use platform Material styles.
     */
    private fun messageTextAppearance(
        context: Context,
        style: FormMessageStyle,
    ): Int = when (style) {
        FormMessageStyle.ALERT -> context.formFieldTextAppearance
        FormMessageStyle.ANNOTATION -> android.R.style.TextAppearance_Material_Small
        FormMessageStyle.CAPTION -> android.R.style.TextAppearance_Material_Widget_Toolbar_Title
        FormMessageStyle.INFO -> context.formFieldTextAppearance
        FormMessageStyle.POINT -> context.formFieldTextAppearance
        FormMessageStyle.TITLE -> context.formFieldTextAppearance
    }

    private fun messageTextColor(
        context: Context,
        style: FormMessageStyle,
    ): Int = when (style) {
        FormMessageStyle.ALERT -> context.statusColor(StatusColor.STOP)
        FormMessageStyle.ANNOTATION -> context.textColor(TextColor.SLAVE)
        FormMessageStyle.CAPTION -> context.textColor()
        FormMessageStyle.INFO -> context.statusColor(StatusColor.NONE)
        FormMessageStyle.POINT -> context.textColor()
        FormMessageStyle.TITLE -> context.textColor()
    }

    /**
     * Both alignments keep text at the top and clip vertically when the text view is given less
     * height than its lines need.
     */
    private fun getTextGravity(alignment: FormMessageAlignment): Int {
        return when (alignment) {
            FormMessageAlignment.CENTER -> Gravity.CENTER_HORIZONTAL or Gravity.TOP or Gravity.CLIP_VERTICAL

            FormMessageAlignment.NORMAL -> Gravity.START or Gravity.TOP or Gravity.CLIP_VERTICAL
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // This cap is in pixels; onLayout applies the same 320 or 370 value again in dp.
        val maxWidth = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> 320f
                Metric.WIDE -> 370f
            }
        )
        // Available width after padding, clamped at zero and then at the cap. For example, at
        // density 1 with a 360 px spec and 16 px padding on each side, 328 is cut to 320.
        val sizeWidth = maxOf(widthSize - (paddingLeft + paddingRight), 0).let {
            when (it > maxWidth) {
                true -> maxWidth
                false -> it
            }
        }
        val sizeHeight = maxOf(heightSize - (paddingTop + paddingBottom), 0)

        val padding = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }
        )

        messageView.measure(
            when (pointView.visibility == GONE) {
                // When the marker takes part, the text gets whatever width is left after the
                // marker and its gap. For example, 320 minus a 10 px marker and a 4 px gap leaves
                // 306.
                true -> makeAtMostMeasureSpec(sizeWidth)
                else -> (sizeWidth - (pointView.measuredWidth + padding.width))
                    .let { makeAtMostMeasureSpec(it) }
            },
            makeAtMostMeasureSpec(sizeHeight)
        )

        var contentWidth = messageView.measuredWidth
        val contentHeight = messageView.measuredHeight

        if (pointView.visibility != GONE) {
            contentWidth += pointView.measuredWidth + padding.width
        }

        // The measured width is the larger of the available width and the content width, so the
        // view fills the available width even when the text is short.
        val minWidth = when (sizeWidth < contentWidth) {
            true -> contentWidth
            false -> sizeWidth
        }
        // Height follows the text alone; the marker is never taller than the box that centres it
        // or places it on the baseline.
        val minHeight = contentHeight

        setMeasuredDimension(
            fitSizeToMeasureSpec((minWidth + paddingLeft + paddingRight), widthMeasureSpec),
            fitSizeToMeasureSpec((minHeight + paddingTop + paddingBottom), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout runs in dp: the full size is converted and then inset by the padding converted
        // from pixels.
        val bounds = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        bounds.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )

        // Limit the content width and keep it centered horizontally
        val sizeMax = when ((context as SceneContext).metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }
        // For example, a 400 dp wide content area with a 320 dp cap shrinks to 320 and moves right
        // by 40.
        if (sizeMax < bounds.sizeWidth) {
            val boundsWidth = bounds.sizeWidth
            bounds.sizeWidth = sizeMax
            bounds.originX += (boundsWidth - bounds.sizeWidth) / 2
        }

        val messageViewBounds = messageView.run {
            bounds.copy(
                size = DPSize(
                    context.pxToDp(measuredWidth),
                    context.pxToDp(measuredHeight)
                )
            )
        }.apply {
            // This centres the text vertically when the box is taller than the text's measured
            // height, for instance when the parent forced a larger height.
            originY += (bounds.sizeHeight - sizeHeight) / 2
        }

        val pointViewBounds = pointView.run {
            bounds.copy(
                size = DPSize(
                    context.pxToDp(measuredWidth),
                    context.pxToDp(measuredHeight)
                )
            )
        }.apply {
            originY = messageViewBounds.originY
            // firstBaselineToTopHeight is only used from API 28; on older platforms the marker is
            // centred on the text block instead.
            if (Build.VERSION.SDK_INT < 28) {
                originY += (messageViewBounds.sizeHeight - sizeHeight) / 2
            } else {
                // Put the point's bottom on the first text baseline
                val baseline = context.pxToDp(messageView.firstBaselineToTopHeight)
                originY += baseline - sizeHeight
            }
        }

        var contentWidth = messageViewBounds.sizeWidth

        if (pointView.visibility != GONE) {
            val padding = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }

            // The text shifts right by the marker width plus the same horizontal gap that
            // onMeasure reserved.
            messageViewBounds.originX += (pointViewBounds.sizeWidth + padding.width)
            contentWidth += pointViewBounds.sizeWidth + padding.width
        }

        if (alignment == FormMessageAlignment.CENTER) {

            // CENTER moves the marker and text together as one group. For example, 200 dp of
            // content in a 320 dp area moves both right by 60.
            val dX = (bounds.sizeWidth - contentWidth) / 2

            pointViewBounds.originX += dX
            messageViewBounds.originX += dX
        }

        pointView.layout(pointViewBounds)
        messageView.layout(messageViewBounds)
    }

    /**
     * Draws a filled circle in the status colour. Its square size is fixed by preferredLength
     * whatever the measure specs say.
     */
    private class PointView(context: Context) : View(context) {

        private val pointPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.statusColor()
        }

        /**
         * Computed lazily on first use and then kept: the smaller of the form font's x-height and
         * 18 dp, both in pixels.
         */
        private val preferredLength by lazy {
            val maxLength = context.dpToPx(18f)
            val fontXHeight = context.textAppearanceXHeight(context.formFieldTextAppearance)
            minOf(fontXHeight, maxLength)
        }

        override fun getMinimumWidth(): Int = preferredLength

        override fun getMinimumHeight(): Int = preferredLength

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(minimumWidth, minimumHeight)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            RectF(0f, 0f, width.toFloat(), height.toFloat()).apply {
                // The 1 px inset on each side keeps the anti-aliased edge of the oval inside the
                // view bounds.
                inset(1f, 1f)
                canvas.drawOval(this, pointPaint)
            }
        }
    }

    /**
     * Returning false shows pressed state on children at once; this container does not scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}
