/*
 * Builds a tappable, single-line delete label: a ViewGroup holding one centered text view whose
 * color changes while pressed and whose click calls deleteHandler. Sizes depend on the
 * SceneContext metric, so the context must be a SceneContext or the casts throw. onMeasure adds
 * the horizontal inset on both sides and the vertical inset once. onLayout applies the same insets
 * with the top zeroed, so the two methods must change together.
 */
package idpoint.impl_window.window.document_form.form_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.colorStateListOf
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp

import kotlin.math.max

class FormDeleteView(context: Context) : ViewGroup(context) {

    /**
     * The only child; it is created and added in init, so it exists before any measure or layout
     * pass.
     */
    private val titleView: AppCompatTextView

    /**
     * Returning false shows the pressed color at once, without the delay Android applies to
     * children of scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    init {
        titleView =
            AppCompatTextView(context).apply {
                gravity = Gravity.CENTER

                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                setTextAppearance(
                    android.R.style.TextAppearance_Material_Small
                )
                // The empty state set matches any state, so it supplies the STOP color by default,
                // while the pressed entry supplies the NONE color.
                setTextColor(
                    run {
                        val list = intArrayOf()
                        val colorActive = context.statusColor(StatusColor.STOP)

                        val array = intArrayOf(android.R.attr.state_pressed)
                        val colorPressed = context.statusColor(StatusColor.NONE)

                        colorStateListOf(array to colorPressed, list to colorActive)
                    }
                )

                // Inside apply, this is the text view, so here it becomes this group's child.
                addView(
                    this
                )
            }
        // NORMAL and WIDE are the only branches; a context that is not a SceneContext throws at
        // this cast.
        val minimumHeightDp =
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }

        val minimumHeight =
            context.dpToPx(minimumHeightDp)

        titleView.minimumHeight = minimumHeight
        run horizontal@{
            // Horizontal padding is half the minimum height, using integer division: NORMAL at 2
            // px per dp gives a 92 px height and 46 px padding on each side.
            val px = (minimumHeight / 2)

            titleView.setPadding(px, 0, px, 0)
        }
        titleView.isClickable = true
        // With deleteHandler null the tap does nothing; the handler is read at click time, so it
        // can be set after construction.
        titleView.setOnClickListener {
            deleteHandler?.invoke()
        }
        titleView.isSoundEffectsEnabled = true
    }

    var deleteHandler: (() -> Unit)? = null

    var title: String?
        get() {
            return titleView.text?.toString()
        }
        set(value) {
            titleView.text = value
        }

    /**
     * Measures the title within the available space minus the insets, then adds the insets and
     * padding back and fits the total to the parent specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        val paddingHorizontal = (paddingLeft + paddingRight)
        val paddingVertical = (paddingTop + paddingBottom)

        // Clamped at zero so that padding larger than the parent never yields a negative size.
        val availableWidth = max(parentWidth - paddingHorizontal, 0)
        val availableHeight = max(parentHeight - paddingVertical, 0)

        var contentWidth = 0

        var contentHeight = 0

        run horizontal@{
            val inset = when ((context as SceneContext).metric) {
                Metric.NORMAL ->
                    DPSize(12f, 8f)

                Metric.WIDE ->
                    DPSize(16f, 12f)
            }
            val inset1 = context.dpToPx(inset)

            // Both sides count horizontally but only one vertically, matching onLayout where the
            // top inset is zeroed; NORMAL at 2 px per dp gives 48 and 16 px.
            val horizontalInset = (inset1.width * 2)
            val verticalInset = inset1.height

            val contentAvailableWidth = availableWidth - horizontalInset
            val contentAvailableHeight = availableHeight - verticalInset

            val widthMeasureSpec1 = makeAtMostMeasureSpec(contentAvailableWidth)
            val heightMeasureSpec1 = makeAtMostMeasureSpec(contentAvailableHeight)

            titleView.measure(widthMeasureSpec1, heightMeasureSpec1)

            // Example: a 400 px wide parent with no padding lets the title take at most 352 px,
            // and a 120 by 40 px title gives content of 168 by 56 px.
            contentWidth = titleView.measuredWidth + horizontalInset
            contentHeight = titleView.measuredHeight + verticalInset
        }
        val measuredWidth = paddingLeft + contentWidth + paddingRight
        val measuredHeight = paddingTop + contentHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the bounds are converted from px, reduced by the padding, then by
        // the metric insets.
        val layoutWidth = context.pxToDp(width)
        val layoutHeight = context.pxToDp(height)
        val layout = DPRect(0f, 0f, layoutWidth, layoutHeight)

        val insetLeft = context.pxToDp(paddingLeft)
        val insetTop = context.pxToDp(paddingTop)
        val insetRight = context.pxToDp(paddingRight)
        val insetBottom = context.pxToDp(paddingBottom)
        layout.inset(DPInsets(insetLeft, insetTop, insetRight, insetBottom))
        run horizontal@{
            val inset1 = when ((context as SceneContext).metric) {
                Metric.NORMAL ->
                    DPSize(12f, 8f)

                Metric.WIDE ->
                    DPSize(16f, 12f)
            }
            val inset = DPInsets(inset1.width, inset1.height, inset1.width, inset1.height)
            // The top is zeroed so that the vertical inset applies only below the title, as
            // onMeasure reserves it just once.
            inset.top = 0f

            layout.inset(inset)
        }
        // The title sits at the trailing edge, centered vertically.
        run {
            val childWidth = context.pxToDp(titleView.measuredWidth)
            val childHeight = context.pxToDp(titleView.measuredHeight)
            val childLayout = layout.copy(DPSize(childWidth, childHeight))

            // All spare width goes to the left, pushing the title right, and half the spare height
            // goes above it. Example: a 180 by 28 dp area with a 60 by 20 dp title shifts the
            // title 120 dp right and 4 dp down.
            val childPaddingLeft = (layout.sizeWidth - childLayout.sizeWidth)
            val childPaddingTop = (layout.sizeHeight - childLayout.sizeHeight)

            childLayout.originX = childLayout.originX + childPaddingLeft
            childLayout.originY = childLayout.originY + childPaddingTop / 2f
            titleView.layout(childLayout)
        }
    }
}
