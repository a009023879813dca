/*
 * Shows a centered column of the authentication picture, a headline title and a smaller info text
 * on a clickable panel in the background color. onMeasure measures the three children within the
 * space left after padding and a metric-dependent inner padding, and hides the picture when it
 * would not fit above the texts. onLayout reuses those measured sizes and that visibility,
 * centering each child horizontally and the whole block vertically. Spacing values come from
 * SceneContext.metric, so the context must be a SceneContext.
 */
package idpoint.impl_window.common.view.authentication.authentication_point

import android.content.Context
import android.text.TextUtils
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max

class AuthenticationPointView(context: Context) : FragmentViewGroup(context) {
    private val pictureView = AuthenticationPointPictureView(context)
    private val titleView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Headline)
        setTextColor(context.textColor())
    }
    private val infoView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor(TextColor.SLAVE))
    }

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    init {
        setBackgroundColor(context.backgroundColor())
        // Because the panel is clickable, it consumes touches itself, so they do not reach views
        // beneath it.
        isClickable = true

        addView(pictureView)
        addView(titleView)
        addView(infoView)
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the spec sizes are used here; the spec modes are applied at the end through
        // fitSizeToMeasureSpec.
        val constraintsWidth = max(MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight), 0)
        val constraintsHeight = max(MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom), 0)

        // viewPadding is applied on both sides of each axis, and infoPadding is the vertical gap
        // between title and info; both are converted to px here, while onLayout uses the same
        // values in dp.
        val viewPadding = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )
        val infoPadding = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )

        // Each child is limited to this inner box, and the info text also loses the title's height
        // and the title-to-info gap, so title and info are measured to share infoMaxHeight.
        val infoMaxWidth = constraintsWidth - (viewPadding.width + viewPadding.width)
        val infoMaxHeight = constraintsHeight - (viewPadding.height + viewPadding.height)

        //. PICTURE
        pictureView.measure(
            MeasureSpec.makeMeasureSpec(infoMaxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(infoMaxHeight, MeasureSpec.AT_MOST)
        )

        //. TITLE
        titleView.measure(
            MeasureSpec.makeMeasureSpec(infoMaxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(infoMaxHeight, MeasureSpec.AT_MOST)
        )

        //. INFO
        infoView.measure(
            MeasureSpec.makeMeasureSpec(infoMaxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(
                infoMaxHeight - (titleView.measuredHeight + infoPadding.height),
                MeasureSpec.AT_MOST
            )
        )

        // This is the gap between the picture and the title, in px here; onLayout uses the same
        // value in dp.
        val pictureGap = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }
        )

        // For example, on NORMAL at density 1, a 30 px title, the 14 px gap and 40 px of info give
        // 84 px; with a 150 px picture and the 46 px gap the total is 280, so the picture is
        // hidden once infoMaxHeight drops below 280.
        var contentHeight = titleView.measuredHeight + infoPadding.height + infoView.measuredHeight

        // the picture is hidden when it does not fit above the texts
        pictureView.visibility =
            when (pictureView.measuredHeight + pictureGap + contentHeight > infoMaxHeight) {
                true -> GONE
                false -> VISIBLE
            }

        // The width is that of the wider text, widened to the picture only when the picture is
        // shown; a hidden picture adds neither width nor height.
        var contentWidth = max(titleView.measuredWidth, infoView.measuredWidth)
        if (pictureView.visibility == VISIBLE) {
            if (contentWidth < pictureView.measuredWidth) {
                contentWidth = pictureView.measuredWidth
            }
            contentHeight += pictureView.measuredHeight + pictureGap
        }
        contentWidth += viewPadding.width + viewPadding.width
        contentHeight += viewPadding.height + viewPadding.height

        setMeasuredDimension(
            fitSizeToMeasureSpec((paddingLeft + contentWidth + paddingRight), widthMeasureSpec),
            fitSizeToMeasureSpec((paddingTop + contentHeight + paddingBottom), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        context.run {
            // Layout runs in dp: the pixel bounds are converted and inset first by the padding and
            // then by viewPadding, which leaves the same inner box that onMeasure used.
            val frame = DPRect(sizeWidth = pxToDp(width), sizeHeight = pxToDp(height))
            frame.inset(
                DPInsets(
                    pxToDp(paddingLeft),
                    pxToDp(paddingTop),
                    pxToDp(paddingRight),
                    pxToDp(paddingBottom)
                )
            )

            val viewPadding = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
            frame.inset(viewPadding)

            val infoPadding = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
            val pictureGap = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }

            // TITLE
            val titleFrame = frame.copy(
                DPSize(pxToDp(titleView.measuredWidth), pxToDp(titleView.measuredHeight))
            ).apply {
                // Title, info and picture are each centered horizontally inside the inner box;
                // their vertical positions are set only after the shared offset is known.
                originX += (frame.sizeWidth - sizeWidth) / 2
            }

            // INFO
            val infoFrame = frame.copy(
                DPSize(pxToDp(infoView.measuredWidth), pxToDp(infoView.measuredHeight))
            ).apply {
                // set x center
                originX += (frame.sizeWidth - sizeWidth) / 2
            }

            // PICTURE
            val centerView = frame.copy(
                DPSize(pxToDp(pictureView.measuredWidth), pxToDp(pictureView.measuredHeight))
            ).apply {
                originX += (frame.sizeWidth - sizeWidth) / 2
            }

            // the whole block (picture, title, info) is centered vertically
            var offset = (frame.sizeHeight - (titleFrame.sizeHeight + infoPadding.height + infoFrame.sizeHeight)) / 2
            // A visible picture shifts the texts down by half of the picture height plus the gap,
            // so picture, gap, title and info are centered as one block.
            if (pictureView.visibility == VISIBLE) {
                offset += (centerView.sizeHeight + pictureGap) / 2
            }

            // For example, a 400 dp box with a 30 dp title, the 14 dp gap and 40 dp of info gives
            // an offset of 158; a visible 150 dp picture with the 46 dp gap adds 98, giving 256,
            // so the title starts at 256, the info at 300 and the picture at 60, leaving 60 dp
            // above and below the block.
            titleFrame.originY += offset
            titleView.layout(titleFrame)

            infoFrame.originY += offset + titleFrame.sizeHeight + infoPadding.height
            infoView.layout(infoFrame)

            // The picture is placed from the title's final position, so this must come after the
            // title's originY is set; it is laid out even when hidden.
            centerView.originY = titleFrame.originY - (centerView.sizeHeight + pictureGap)
            pictureView.layout(centerView)
        }
    }
}
