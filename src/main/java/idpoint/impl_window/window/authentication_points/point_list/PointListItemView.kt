/*
 * Lays out a list row with a title stacked above a smaller, dimmer info text, inside the view's
 * padding plus an inset that depends on the scene's metric. onMeasure sizes the title first and
 * gives the info text only the height left after the title and spacing. It then reports padding,
 * insets and the stacked children as its size. onLayout repeats the same geometry in dp, putting
 * the title at the inset origin and the info text below it. The context must be a SceneContext,
 * because the companion helpers cast it to read the metric.
 */
package idpoint.impl_window.window.authentication_points.point_list

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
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
import kotlin.math.max

/**
 * Holds exactly two children, added once in init, and positions them itself rather than through
 * layout params.
 */
internal class PointListItemView(context: Context) : ViewGroup(context) {
    private val titleView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.TOP
        setTextAppearance(android.R.style.TextAppearance_Material_Widget_Toolbar_Title)
        setTextColor(context.textColor())
    }
    private val infoView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.TOP
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor(TextColor.SLAVE))
    }

    /**
     * Setting the title goes straight to the child TextView; the getter turns its CharSequence
     * back into a String.
     */
    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }
    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    /**
     * Returning false shows the pressed state at once, since this row is not a scrolling
     * container.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    init {
        addView(titleView)
        addView(infoView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        val contentWidth = max(measureWidth - (paddingLeft + paddingRight), 0)
        val contentHeight = max(measureHeight - (paddingTop + paddingBottom), 0)
        val contentInsets = context.dpToPx(contentInsets(context))
        val contentSpacing = context.dpToPx(contentSpacing(context))
        // The inset is taken off both sides, horizontal width and vertical height. For example,
        // 400px wide with no padding and a 12dp inset at density 2 leaves 400 - 48 = 352px.
        val contentWidthNoInsets = contentWidth - (contentInsets.width + contentInsets.width)
        val contentHeightNoInsets = contentHeight - (contentInsets.height + contentInsets.height)
        titleView.measure(
            MeasureSpec.makeMeasureSpec(contentWidthNoInsets, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(contentHeightNoInsets, MeasureSpec.AT_MOST),
        )
        // The info text may only use what the title left. For example, 200px of content height
        // with a 40px title and 16px spacing gives 200 - 56 = 144px.
        val remainingHeight = contentHeightNoInsets - (titleView.measuredHeight + contentSpacing.height)
        infoView.measure(
            MeasureSpec.makeMeasureSpec(contentWidthNoInsets, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(remainingHeight, MeasureSpec.AT_MOST),
        )
        val childWidth = max(
            titleView.measuredWidth,
            infoView.measuredWidth
        )
        // Spacing is always counted here, even when the info text is empty.
        val childHeight = titleView.measuredHeight + contentSpacing.height + infoView.measuredHeight
        // The wanted size (padding, insets and children) is matched against the parent's specs by
        // fitSizeToMeasureSpec.
        setMeasuredDimension(
            fitSizeToMeasureSpec(
                paddingLeft + (childWidth + (contentInsets.width + contentInsets.width)) + paddingRight,
                widthMeasureSpec
            ),
            fitSizeToMeasureSpec(
                paddingTop + (childHeight + (contentInsets.height + contentInsets.height)) + paddingBottom,
                heightMeasureSpec
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp, converting the real pixel size and padding, so it must mirror the
        // pixel arithmetic in onMeasure.
        val bounds = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        bounds.inset(DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        ))
        // Here the inset and spacing stay in dp, while onMeasure converts them to pixels.
        val contentInsets = contentInsets(context)
        val contentSpacing = contentSpacing(context = context)
        bounds.inset(contentInsets)
        // The title keeps the inset origin but takes its measured size.
        val titleViewBounds = bounds.copy(DPSize(
            titleView.context.pxToDp(titleView.measuredWidth),
            titleView.context.pxToDp(titleView.measuredHeight),
        ))
        titleView.layout(titleViewBounds)
        val infoViewBounds = bounds.copy(DPSize(
            infoView.context.pxToDp(infoView.measuredWidth),
            infoView.context.pxToDp(infoView.measuredHeight),
        )).apply {
            // The info text starts below the title by the vertical spacing, matching the height
            // summed in onMeasure.
            originY += titleViewBounds.sizeHeight + contentSpacing.height
        }
        infoView.layout(infoViewBounds)
    }

    /**
     * Only the left value is nonzero: left padding plus the horizontal inset. For example, no
     * padding on a NORMAL metric gives 12dp, so a separator lines up with the text.
     */
    val preferredSeparatorInsets: DPInsets get() {
        val contentInsets = contentInsets(context)
        return DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        ).let { DPInsets(
            it.left + contentInsets.width,
            0.0f,
            0.0f,
            0.0f,
        ) }
    }

    companion object {
        private fun contentSpacing(context: Context): DPSize {
            // Any context that is not a SceneContext throws ClassCastException here.
            val context = context as SceneContext
            // The when covers both metrics, so WIDE always gives larger spacing than NORMAL.
            return when (context.metric) {
                Metric.NORMAL -> DPSize(12.0f, 8.0f)
                Metric.WIDE -> DPSize(16.0f, 12.0f)
            }
        }

        private fun contentInsets(context: Context): DPSize {
            val context = context as SceneContext
            return when (context.metric) {
                Metric.NORMAL -> DPSize(12.0f, 8.0f)
                Metric.WIDE -> DPSize(16.0f, 12.0f)
            }
        }
    }
}
