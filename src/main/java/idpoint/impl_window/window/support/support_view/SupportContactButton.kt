/*
 * Draws a clickable button with a single-line, centered title, sized by the metric of the
 * SceneContext (NORMAL or WIDE). onMeasure caps the width at a preferred width and raises the
 * height to at least a preferred height. onLayout converts the measured pixels to dp, removes the
 * padding and a metric-dependent inset, and centers the title in the area left. The context must
 * be a SceneContext, or the casts throw.
 */
package idpoint.impl_window.window.support.support_view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.behaviorColor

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

import kotlin.math.max

internal class SupportContactButton(context: Context) : ViewGroup(context) {
    private val titleView: TextView

    init {
        titleView = TextView(context).apply {
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(behaviorColor())
        }

        // Being clickable gives the view pressed and other drawable states, which
        // drawableStateChanged turns into a new title color.
        isClickable = true
        isSoundEffectsEnabled = true

        addView(titleView)
    }

    override fun getSuggestedMinimumWidth(): Int {
        // Reports 46 dp (NORMAL) or 54 dp (WIDE) as a pixel minimum.
        return context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        })
    }

    override fun getSuggestedMinimumHeight(): Int {
        return context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        })
    }

    /**
     * Reading returns null when the TextView holds no text; writing passes the value straight to
     * the TextView.
     */
    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val paddingWidth = paddingLeft + paddingRight
        val paddingHeight = paddingTop + paddingBottom

        // Clamped at 0 so that padding larger than the offered size never gives a negative measure
        // spec.
        var suggestedWidth = max(widthSize - paddingWidth, 0)
        val suggestedHeight = max(heightSize - paddingHeight, 0)

        val metrics = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(320f, 46f)
            Metric.WIDE -> DPSize(370f, 54f)
        }

        val preferredSize = context.dpToPx(metrics)

        // For example, with NORMAL at 2 px per dp, a 1000 px spec gives a preferred width of 640
        // px, so suggestedWidth drops to 640.
        if (suggestedWidth > preferredSize.width) {
            suggestedWidth = preferredSize.width
        }

        titleView.measure(
            makeAtMostMeasureSpec(suggestedWidth),
            makeAtMostMeasureSpec(suggestedHeight)
        )

        var titleHeight = titleView.measuredHeight

        // A title 40 px tall is raised to the preferred 92 px (46 dp at 2x), so the button keeps
        // its height even for small text.
        if (titleHeight < preferredSize.height) {
            titleHeight = preferredSize.height
        }

        // The width is the capped width itself, not the title's measured width, so the button
        // stays wide even with a short title.
        val dimensionWidth = paddingLeft + suggestedWidth + paddingRight
        val dimensionHeight = paddingTop + titleHeight + paddingBottom

        val width = fitSizeToMeasureSpec(dimensionWidth, widthMeasureSpec)
        val height = fitSizeToMeasureSpec(dimensionHeight, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))

        bounds.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // Shrinks the padded area further, by 4x2 dp for NORMAL or 8x3 dp for WIDE.
        bounds.inset(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }
        )

        // Center the title inside the remaining area
        val titleRect = bounds.copy(
            DPSize(
                titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight)
            )
        )
        // If the area is 300 dp wide and the title 200 dp, originX moves 50 dp right, which
        // centers the title.
        titleRect.originX += (bounds.sizeWidth - titleRect.sizeWidth) / 2f
        titleRect.originY += (bounds.sizeHeight - titleRect.sizeHeight) / 2f

        titleView.layout(titleRect)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The color is applied again on each state change, so the text follows the button's
        // current state.
        titleView.setTextColor(behaviorColor())
    }

    /**
     * Returns false, so the pressed state shows at once instead of after the delay a scrolling
     * container would add.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
