/*
 * Stacks a small, centered caption above a SupportContactButton and passes the button's clicks on
 * to buttonHandler. Measuring goes button first. The caption then gets the height left after the
 * button and a metric-dependent spacer. The view's width is the wider child and its height is the
 * sum of the two heights plus padding. Layout follows the same order in dp: the caption sits at
 * the top of the padded area and the button sits the caption's height plus the spacer below it,
 * each centered horizontally. The context must be a SceneContext.
 */
package idpoint.impl_window.window.support.support_view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.form.layoutFormItemPadding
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
import iit.trustx.helper.setPadding

import kotlin.math.max

class SupportContactView(context: Context) : ViewGroup(context) {
    private val titleLabel: AppCompatTextView
    private val button: SupportContactButton

    /**
     * Called on each button click. When it is null, a click does nothing.
     */
    var buttonHandler: (() -> Unit)? = null

    init {
        titleLabel = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            setTextColor(context.textColor(TextColor.SLAVE))
        }

        button = SupportContactButton(context)

        addView(titleLabel)
        addView(button)

        // The padding comes from the shared form-item padding, so the measure and layout code must
        // subtract it from every size.
        setPadding(context.layoutFormItemPadding)
        
        button.setOnClickListener { 
            buttonHandler?.invoke()
        }
    }

    var title: CharSequence
        get() {
            return titleLabel.getText()
        }
        set(value) {
            titleLabel.text = value
            // The caption's size can change with new text, so a new measure and layout pass is
            // requested.
            requestLayout()
        }

    var buttonTitle: String?
        get() {
            return button.title
        }
        set(value) {
            // This only delegates to the button's title.
            button.title = value
        }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val paddingWidth = paddingLeft + paddingRight
        val paddingHeight = paddingTop + paddingBottom

        val suggestedWidth = max(widthSize - paddingWidth, 0)
        val suggestedHeight = max(heightSize - paddingHeight, 0)

        // Only the height of this size is used. It is the vertical gap between the caption and the
        // button.
        val spacer = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        })

        // The button is measured first so that the caption can be limited to the height that
        // remains.
        button.measure(
            makeAtMostMeasureSpec(suggestedWidth),
            makeAtMostMeasureSpec(suggestedHeight)
        )

        // With 500 px available, a 92 px button and a 4 px spacer (2 dp at 2x), the caption may
        // use up to 404 px.
        val buttonSpacerSuggestedHeight = suggestedHeight - (button.measuredHeight + spacer.height)

        titleLabel.measure(
            makeAtMostMeasureSpec(suggestedWidth),
            makeAtMostMeasureSpec(buttonSpacerSuggestedHeight)
        )

        // The content width is the wider of the two children, and the content height adds the
        // caption, the spacer and the button.
        val dimensionWidth = paddingLeft + max(titleLabel.measuredWidth, button.measuredWidth) + paddingRight
        val dimensionHeight = paddingTop + titleLabel.measuredHeight + spacer.height + button.measuredHeight + paddingBottom

        val width = fitSizeToMeasureSpec(dimensionWidth, widthMeasureSpec)
        val height = fitSizeToMeasureSpec(dimensionHeight, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Works in dp from a zero origin. The children's pixel sizes are converted the same way so
        // that all the rectangles share one unit.
        val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))

        bounds.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // Title on top, centered horizontally
        val titleRect = bounds.copy(
            DPSize(
                titleLabel.context.pxToDp(titleLabel.measuredWidth),
                titleLabel.context.pxToDp(titleLabel.measuredHeight)
            )
        )
        // Only originX is shifted, so the caption stays against the top of the padded area.
        titleRect.originX += (bounds.sizeWidth - titleRect.sizeWidth) / 2f

        titleLabel.layout(titleRect)

        // This is the same spacer height used in onMeasure, but in dp so that it matches the
        // rectangles here.
        val spacer = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }.height

        // Button below the title, separated by the spacer, centered horizontally
        val buttonRect = bounds.copy(
            DPSize(
                button.context.pxToDp(button.measuredWidth),
                button.context.pxToDp(button.measuredHeight)
            )
        )
        buttonRect.originX += (bounds.sizeWidth - buttonRect.sizeWidth) / 2f
        // With a 20 dp caption and the NORMAL spacer of 2 dp, the button starts 22 dp below the
        // top of the padded area.
        buttonRect.originY += titleRect.sizeHeight + spacer

        button.layout(buttonRect)
    }

    /**
     * Returns false so that presses on the embedded button show at once without the delay a
     * scrolling container would add.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
