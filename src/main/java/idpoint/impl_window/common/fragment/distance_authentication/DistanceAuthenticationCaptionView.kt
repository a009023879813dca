/*
 * Stacks a headline title above an optional smaller info text that can carry links, for use as the
 * caption row of the passport form. Both padding and the gap between the two texts come from the
 * `SceneContext` metric: `NORMAL` gives smaller values and `WIDE` gives larger ones. `onMeasure`
 * sizes the title first and gives the info text only the height left below it. `onLayout` then
 * places both children at the top-left of the padded content area, working in dp. The caption's
 * height includes the gap and info height only when the info text is non-empty.
 */
package idpoint.impl_window.common.fragment.distance_authentication

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.statusColor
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
import iit.trustx.helper.setHypertext
import iit.trustx.helper.setPadding

/**
 * The context passed in must be a `SceneContext`, because the constructor and both layout passes
 * cast it to read the metric; any other context throws `ClassCastException`.
 */
internal class DistanceAuthenticationCaptionView(context: Context) : ViewGroup(context) {
    private val titleView: TextView
    private val infoView: AppCompatTextView

    /**
     * The getter reads back whatever the title view currently shows, so clearing the title with
     * null returns an empty string or null, depending on the view, not a stored copy.
     */
    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    init {
        titleView = TextView(context).apply {
            // A long title is cut with an ellipsis at the end instead of pushing the info text
            // down.
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Headline)
            setTextColor(context.textColor())
        }
        infoView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            setTextColor(context.textColor(TextColor.SLAVE))
            setLinkTextColor(context.statusColor())
        }

        // Child order matters only for drawing; measurement and placement below address both
        // children by field, not by index.
        addView(titleView)
        addView(infoView)

        // Padding is fixed at construction: `NORMAL` uses a 16 by 14 dp size and `WIDE` a 22 by 20
        // dp size. It is converted to pixels before being handed to the padding helper, so a later
        // metric change is not picked up.
        setPadding((context as SceneContext).metric.let {
            when (it) {
                Metric.NORMAL -> DPSize(
                    width = 16F,
                    height = 14F
                )
                Metric.WIDE -> DPSize(
                    width = 22F,
                    height = 20F
                )
            }
        }.let {
            context.dpToPx(it)
        })
    }

    /**
     * Passing null or empty text makes `onMeasure` drop the info block and its gap. The handler
     * receives the target string of whichever link is tapped.
     */
    fun setInfo(text: CharSequence?, linkHandler: (String) -> Unit) {
        infoView.setHypertext(
            hypertext = text,
            linkHandler = linkHandler
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the sizes of the specs are read here; their modes are applied at the end through
        // `fitSizeToMeasureSpec`.
        val viewportSize = MeasureSpec.getSize(widthMeasureSpec) to MeasureSpec.getSize(heightMeasureSpec)
        // Content size is the viewport minus padding, clamped at zero so a spec smaller than the
        // padding cannot produce negative child limits.
        val contentSize = (viewportSize.first - (paddingLeft + paddingRight)).coerceAtLeast(minimumValue = 0) to (viewportSize.second - (paddingTop + paddingBottom)).coerceAtLeast(
            minimumValue = 0
        )
        // The vertical gap between title and info is 8 dp for `NORMAL` and 12 dp for `WIDE`. It is
        // converted to pixels here because all measuring is in pixels.
        val spacing = context.let { context ->
            (context as SceneContext).metric.let {
                when (it) {
                    Metric.NORMAL -> DPSize(
                        width = 12F,
                        height = 8F
                    )
                    Metric.WIDE -> DPSize(
                        width = 16F,
                        height = 12F
                    )
                }
            }.let {
                context.dpToPx(it)
            }
        }

        // The title is measured first because its measured height decides how much vertical room
        // the info text gets.
        titleView.measure(
            makeAtMostMeasureSpec(contentSize.first),
            makeAtMostMeasureSpec(contentSize.second)
        )

        // The info text may use the full content width but only the height left after the title
        // and the gap.
        infoView.measure(
            makeAtMostMeasureSpec(contentSize.first),
            makeAtMostMeasureSpec((contentSize.second - (titleView.measuredHeight + spacing.height)))
        )

        // For example, with a 200 by 60 px title, a 300 by 40 px info and a 16 px gap, the content
        // becomes 300 wide (the larger width) and 60 + 16 + 40 = 116 tall, before padding is
        // added.
        var measuredSize = (titleView.measuredWidth to titleView.measuredHeight).run {
            // With no info text, or an info view measured to zero height, the gap is left out too,
            // so the caption is just the title plus padding.
            if (infoView.text.length <= 0 || infoView.measuredHeight <= 0) {
                this
            } else {
                this.copy(
                    first = this.first.coerceAtLeast(infoView.measuredWidth),
                    second = this.second + (spacing.height + infoView.measuredHeight)
                )
            }
        }.run {
            this.copy(
                first = this.first + (paddingLeft + paddingRight),
                second = this.second + (paddingTop + paddingBottom)
            )
        }
        // The natural size is finally reconciled with each spec's mode, so an `EXACTLY` or
        // `AT_MOST` parent constraint wins over the computed size.
        measuredSize = measuredSize.copy(
            first = fitSizeToMeasureSpec(
                size = measuredSize.first,
                measureSpec = widthMeasureSpec
            ),
            second = fitSizeToMeasureSpec(
                size = measuredSize.second,
                measureSpec = heightMeasureSpec
            )
        )

        setMeasuredDimension(measuredSize.first, measuredSize.second)
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        // Layout works in dp. The view's pixel bounds are converted and inset by the converted
        // padding, so the title's origin is the top-left corner of the content area.
        DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        ).also { rect ->
            rect.inset(
                insets = DPInsets(
                    left = context.pxToDp(paddingLeft),
                    top = context.pxToDp(paddingTop),
                    right = context.pxToDp(paddingRight),
                    bottom = context.pxToDp(paddingBottom)
                )
            )
        }.let { contentRect ->
            val spacing = context.let { context ->
                (context as SceneContext).metric.let {
                    when (it) {
                        Metric.NORMAL -> DPSize(
                            width = 12F,
                            height = 8F
                        )
                        Metric.WIDE -> DPSize(
                            width = 16F,
                            height = 12F
                        )
                    }
                }
            }

            // The title keeps its measured size and sits at the content origin, without being
            // stretched to the full content width.
            val titleRect = contentRect.copy(
                size = DPSize(
                    width = context.pxToDp(titleView.measuredWidth),
                    height = context.pxToDp(titleView.measuredHeight)
                )
            )
            titleView.layout(titleRect)

            val summaryRect = contentRect.copy(
                size = DPSize(
                    width = context.pxToDp(infoView.measuredWidth),
                    height = context.pxToDp(infoView.measuredHeight)
                )
            ).apply {
                // The info view starts one gap below the title's bottom. The gap is used in dp
                // here, unlike in `onMeasure`, because these rects are already in dp.
                originY = originY + (titleRect.sizeHeight + spacing.height)
            }
            infoView.layout(summaryRect)
        }
    }

    /**
     * Returning false makes child pressed states show at once instead of being delayed, which
     * Android recommends for containers that do not scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}
