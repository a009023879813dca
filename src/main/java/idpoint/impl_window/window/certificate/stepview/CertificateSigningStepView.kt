/*
 * Stacks a picture above a title and an info text, each centered horizontally, with the whole
 * block centered vertically inside the view padding plus an inset chosen by the SceneContext
 * metric. onMeasure measures the picture, then the title, then the info within the height the
 * title leaves, and hides the picture when it does not fit with the text. onLayout reads those
 * measured sizes and that visibility, so it relies on a measure pass having run first. Spacing
 * values are repeated in px for measure and in dp for layout and must stay equal.
 */
package idpoint.impl_window.window.certificate.stepview

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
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

class CertificateSigningStepView(context: Context) : FragmentViewGroup(context) {
    private val pictureView = CertificateSigningPictureView(context)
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

    /**
     * Setting null or "" empties the text; measure and layout then treat the title as absent,
     * dropping its height and the gap below it.
     */
    var title: String?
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
        isClickable = true
        addView(pictureView)
        addView(titleView)
        addView(infoView)
    }

    /**
     * Returning false shows the pressed state on touch at once instead of after a delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)

        // Clamped at 0 so padding larger than the offered size cannot give a negative limit.
        val maxWidth = max(w - (paddingLeft + paddingRight), 0)
        val maxHeight = max(h - (paddingTop + paddingBottom), 0)

        // Applied on both sides: width per side horizontally, height per side vertically, e.g.
        // NORMAL gives 16 dp left and right, 14 dp top and bottom.
        val contentPadding = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )
        // Only the height is used, as the vertical gap between title and info.
        val textYMargin = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )
        val pictureMargin = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }
        )

        // E.g. 360 px offered width, no view padding, density 2: 16 dp becomes 32 px per side,
        // leaving 360 − 64 = 296 px.
        val contentMaxWidth = maxWidth - (contentPadding.width + contentPadding.width)
        val contentMaxHeight = maxHeight - (contentPadding.height + contentPadding.height)

        pictureView.measure(
            MeasureSpec.makeMeasureSpec(contentMaxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(contentMaxHeight, MeasureSpec.AT_MOST)
        )

        titleView.measure(
            MeasureSpec.makeMeasureSpec(contentMaxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(contentMaxHeight, MeasureSpec.AT_MOST)
        )
        // This is the height limit for the info text: what remains after the title and its gap,
        // e.g. 600 − (60 + 28) = 512 px.
        val titleMaxHeight = contentMaxHeight -
                if (titleView.measuredHeight > 0 && !titleView.text.isNullOrEmpty()) (titleView.measuredHeight + textYMargin.height)
                else 0

        infoView.measure(
            MeasureSpec.makeMeasureSpec(contentMaxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(titleMaxHeight, MeasureSpec.AT_MOST)
        )

        // A text counts only when it has measured height and non-empty text; the gap counts only
        // when both texts count.
        val textHeight = (if (titleView.measuredHeight > 0 && !titleView.text.isNullOrEmpty()) titleView.measuredHeight else 0) +
                (if (infoView.measuredHeight > 0 && !infoView.text.isNullOrEmpty()) infoView.measuredHeight else 0) +
                (if (titleView.measuredHeight > 0 && !titleView.text.isNullOrEmpty() && infoView.measuredHeight > 0 && !infoView.text.isNullOrEmpty())
                    textYMargin.height else 0)
        // The picture margin is added only when there is some text below the picture.
        val commonHeight = pictureView.measuredHeight + (if (textHeight > 0) pictureMargin else 0) + textHeight

        // The picture is hidden when it does not fit together with the text
        pictureView.visibility = if (commonHeight > contentMaxHeight) View.INVISIBLE else View.VISIBLE

        // The width is the wider text, or the picture's width when the picture stays visible and
        // is wider.
        var contentWidth = max(titleView.measuredWidth, infoView.measuredWidth)
        if (pictureView.visibility != View.INVISIBLE && contentWidth < pictureView.measuredWidth) {
            contentWidth = pictureView.measuredWidth
        }
        // A hidden picture adds neither its height nor its margin.
        val contentHeight = if (pictureView.visibility == View.INVISIBLE) textHeight else commonHeight
        // Padding and the inset on both sides are added back before the sizes are fitted to the
        // parent's specs.
        setMeasuredDimension(
            fitSizeToMeasureSpec(
                size = paddingLeft + (contentWidth + (contentPadding.width + contentPadding.width)) + paddingRight,
                measureSpec = widthMeasureSpec
            ),
            fitSizeToMeasureSpec(
                size = paddingTop + (contentHeight + (contentPadding.height + contentPadding.height)) + paddingBottom,
                measureSpec = heightMeasureSpec
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout runs in dp. It starts from the view's own size, then removes padding and the same
        // metric inset that measure used.
        val contentRect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        contentRect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )
        contentRect.inset(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )
        // These dp values must match textYMargin and pictureMargin in onMeasure, or the laid-out
        // block will not match the measured height.
        val contentTextYMargin = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        val contentPictureMargin = when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }

        // Each rect takes contentRect's origin with the child's measured size in dp, then is
        // centered, e.g. content 300 wide, child 200 wide → originX moves by 50.
        val pictureRect = contentRect.copy(DPSize(pictureView.context.pxToDp(pictureView.measuredWidth), pictureView.context.pxToDp(pictureView.measuredHeight)))
            .apply {
                originX = originX + (contentRect.sizeWidth - sizeWidth) / 2f
            }
        val titleRect = contentRect.copy(DPSize(titleView.context.pxToDp(titleView.measuredWidth), titleView.context.pxToDp(titleView.measuredHeight)))
            .apply {
                originX = originX + (contentRect.sizeWidth - sizeWidth) / 2f
            }
        val infoRect = contentRect.copy(DPSize(infoView.context.pxToDp(infoView.measuredWidth), infoView.context.pxToDp(infoView.measuredHeight)))
            .apply {
                originX = originX + (contentRect.sizeWidth - sizeWidth) / 2f
            }

        // Uses the same presence rules as onMeasure, so an empty text takes no height.
        val titleHeight = if (titleRect.sizeHeight > 0f && !titleView.text.isNullOrEmpty()) titleRect.sizeHeight else 0f
        val infoHeight = if (infoRect.sizeHeight > 0f && !infoView.text.isNullOrEmpty()) infoRect.sizeHeight else 0f
        val textMargin = contentTextYMargin.height.takeIf { titleHeight > 0f && infoHeight > 0f } ?: 0f
        val textHeight = titleHeight + infoHeight + textMargin
        val pictureMargin = if (textHeight > 0f) contentPictureMargin else 0f
        // An invisible picture is still laid out at the block's top but reserves no height.
        val pictureHeight = if (pictureView.visibility == View.INVISIBLE) 0f else pictureRect.sizeHeight + pictureMargin
        val commonHeight = textHeight + pictureHeight

        // Centers the whole block vertically, e.g. content 500 high, block 300 → y starts at 100;
        // the start is negative when the block is taller.
        var y = (contentRect.sizeHeight - commonHeight) / 2f
        pictureRect.originY += y
        pictureView.layout(pictureRect)

        y += pictureHeight
        titleRect.originY += y
        titleView.layout(titleRect)

        // The gap is added only after a present title, so the info moves up when there is no
        // title.
        y += titleHeight + if (titleHeight > 0f) contentTextYMargin.height else 0f
        infoRect.originY += y
        infoView.layout(infoRect)
    }
}
