/*
 * Shows a contractor entry as a vertical stack: a label with the operator icon on top, optional
 * operator and GUID text lines under it, and an optional invitation button at the bottom. Both
 * onMeasure and onLayout work bottom-up: first the button, then the GUID line, then the operator
 * line, and the label gets whatever height is left. A text line with null or empty text is still
 * measured and laid out but adds no height. The top padding between the label and the text lines
 * counts only when at least one line has text. Padding sizes come from the scene's metric through
 * getAbonentViewInsets.
 */
package idpoint.impl_window.window.contractor_invitation.stepview

import android.content.Context
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.EdoIcon
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.PlainButton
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

/**
 * The context must be a SceneContext, because the padding lookup in init casts it and would throw
 * otherwise.
 */
class AbonentView(context: Context) : ViewGroup(context) {

    private val contractorLabel = EdoLabelView(context).also { label ->
        label.icon = EdoIcon.OPERATOR
    }
    private val operatorView = AppCompatTextView(context).also { view ->
        view.setEllipsize(TextUtils.TruncateAt.END)
        view.setGravity(Gravity.TOP or Gravity.START)
        view.setSingleLine(false)
        view.setTextAppearance(android.R.style.TextAppearance_Material_Small)
        view.setTextColor(context.textColor(TextColor.SLAVE))
    }

    private val guidView = AppCompatTextView(context).also { view ->
        view.setEllipsize(TextUtils.TruncateAt.END)
        view.setGravity(Gravity.TOP or Gravity.START)
        view.setSingleLine(false)
        view.setTextAppearance(android.R.style.TextAppearance_Material_Small)
        view.setTextColor(context.textColor(TextColor.SLAVE))
    }

    /**
     * Stays null while isInvitationButtonAvailable is false, and measure and layout then skip the
     * button entirely.
     */
    private var button: PlainButton? = null
    /**
     * Read only when the button is clicked, so it can be set or replaced after the button exists.
     */
    var invitationHandler: (() -> Unit)? = null

    init {
        addView(contractorLabel)
        addView(operatorView)
        addView(guidView)

        // Runs after the children are added; the NORMAL metric gives a 12dp by 14dp size and WIDE
        // gives 16dp by 20dp, converted to pixels.
        setPadding(getAbonentViewInsets(context))
    }

    var title: String?
        get() = contractorLabel.title
        set(value) {
            contractorLabel.title = value
        }

    var roamingOperator: String?
        get() {
            return operatorView.text?.toString()
        }
        set(value) {
            operatorView.text = value
        }

    var roamingGuid: String?
        get() {
            return guidView.text?.toString()
        }
        set(value) {
            guidView.text = value
        }

    var isInvitationButtonAvailable: Boolean
        get() {
            return button != null
        }
        set(value) {
            // Setting true while a button already exists does nothing, so repeated calls never add
            // a second button; setting false removes it and clears the reference.
            if (!value) {
                button?.let { button -> removeView(button) }
                button = null
            } else if (button == null) {
                val button = PlainButton(context)
                this.button = button
                button.title = T("Пригласить")
                button.setOnClickListener {
                    invitationHandler?.invoke()
                }
                addView(button)
            }
        }


    // view hierarchy

    override fun shouldDelayChildPressedState(): Boolean {
        // Returning false lets children show their pressed state at once instead of delaying it as
        // inside a scrolling container.
        return false
    }


    // View

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Space inside the padding, clamped at zero so a tiny spec never starts negative.
        var nw = max(width - (paddingLeft + paddingRight), 0)
        var nh = max(height - (paddingTop + paddingBottom), 0)

        button?.let { button ->
            button.measure(makeAtMostMeasureSpec(nw), makeAtMostMeasureSpec(nh))
            // The button's height plus a bottom-padding gap above it comes out of the budget
            // before any text line is measured.
            button.measuredHeight.also { bh ->
                nh -= (bh + paddingBottom)
            }
        }

        guidView.measure(makeAtMostMeasureSpec(nw), makeAtMostMeasureSpec(nh))
        nh -= if(!guidView.text.isNullOrEmpty()) guidView.measuredHeight else 0

        operatorView.measure(makeAtMostMeasureSpec(nw), makeAtMostMeasureSpec(nh))
        nh -= if(!operatorView.text.isNullOrEmpty()) operatorView.measuredHeight else 0

        // top padding separates the label from the text lines only when one of them is shown
        val padding = if((if(!guidView.text.isNullOrEmpty()) guidView.measuredHeight else 0) > 0 ||
            (if(!operatorView.text.isNullOrEmpty()) operatorView.measuredHeight else 0) > 0) paddingTop else 0
        nh -= padding
        // Example: a 200px height with 14px vertical padding gives 172; a 40px button leaves 118,
        // two 20px lines leave 78, and the top padding leaves 64 as the label's at-most height.
        contractorLabel.measure(makeAtMostMeasureSpec(nw), makeAtMostMeasureSpec(nh))

        var mw = contractorLabel.measuredWidth
        var mh = contractorLabel.measuredHeight
        // The totals repeat the subtractions above, adding only the lines that have text.
        mh += padding
        mh += if(!guidView.text.isNullOrEmpty()) guidView.measuredHeight else 0
        mh += if(!operatorView.text.isNullOrEmpty()) operatorView.measuredHeight else 0

        mw = max(mw,  if(!guidView.text.isNullOrEmpty()) guidView.measuredWidth else 0)
        mw = max(mw,  if(!operatorView.text.isNullOrEmpty()) operatorView.measuredWidth else 0)

        button?.let { button ->
            mh += (button.measuredHeight + paddingBottom)
            mw = max(mw, button.measuredWidth)
        }

        // Continuing the example, a 30px label gives 30 + 14 + 20 + 20 + 40 + 14 = 138, and 166
        // once the outer padding is added.
        nw = mw + (paddingLeft + paddingRight)
        nh = mh + (paddingTop +paddingBottom)

        setMeasuredDimension(
            fitSizeToMeasureSpec(nw, widthMeasureSpec),
            fitSizeToMeasureSpec(nh, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp, so the padding and the view's own size are converted before frames
        // are built.
        val insets = DPInsets(context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom)
        )
        val rect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        rect.inset(insets)

        button?.let { button ->
            var buttonFrame = rect.copy(DPSize(button.context.pxToDp(button.measuredWidth), button.context.pxToDp(button.measuredHeight)))
            buttonFrame.originY += (rect.sizeHeight - buttonFrame.sizeHeight)
            button.layout(buttonFrame)
            // The rect shrinks by the button plus the bottom inset, which keeps the same gap above
            // the button as onMeasure counted.
            rect.sizeHeight -= (buttonFrame.sizeHeight + insets.bottom)
        }

        guidView.let { view ->
            var viewFrame = rect.copy(DPSize(view.context.pxToDp(view.measuredWidth), view.context.pxToDp(view.measuredHeight)))
            viewFrame.originY += (rect.sizeHeight - viewFrame.sizeHeight)
            view.layout(viewFrame)

            // An empty GUID line is still placed but does not shrink the rect, so the operator
            // line lands on the same bottom edge.
            if(!guidView.text.isNullOrEmpty()) rect.sizeHeight -= viewFrame.sizeHeight
        }

        operatorView.let { view ->
            var viewFrame = rect.copy(DPSize(view.context.pxToDp(view.measuredWidth), view.context.pxToDp(view.measuredHeight)))
            viewFrame.originY += (rect.sizeHeight - viewFrame.sizeHeight)
            view.layout(viewFrame)

            if(!operatorView.text.isNullOrEmpty()) rect.sizeHeight -= viewFrame.sizeHeight
        }

        // This matches the padding rule in onMeasure: the top inset separates the label from the
        // lines only when a line is shown.
        if(!guidView.text.isNullOrEmpty()) rect.sizeHeight -= insets.top
        else if(!operatorView.text.isNullOrEmpty()) rect.sizeHeight -= insets.top

        contractorLabel.let { view ->
            var viewFrame = rect.copy(DPSize(view.context.pxToDp(view.measuredWidth), view.context.pxToDp(view.measuredHeight)))
            // The label is centred in the remaining height; for example, a 30dp label in 50dp of
            // space moves down 10dp.
            viewFrame.originY += (rect.sizeHeight - viewFrame.sizeHeight).div(2)
            view.layout(viewFrame)
        }
    }


    // visuals

    val preferredSeparatorInsets: DPInsets
        get() {
            // Casts the context to SceneContext, so any other context throws here.
            val insets = getAbonentViewInsets((context as SceneContext).metric)
            // Only the left side is set, equal to the width part of the padding size.
            return DPInsets(insets.width, 0f, 0f, 0f)
        }

    private fun getAbonentViewInsets(metric: Metric) : DPSize
    {
        val insets1 = when (metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        val insets2 = when (metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

        // Width comes from the first table and height from the second, so NORMAL yields 12 by 14
        // and WIDE yields 16 by 20.
        return DPSize(insets1.width, insets2.height)
    }

    private fun getAbonentViewInsets(context: Context) : Size
    {
        // Converts the dp size to pixels for setPadding in init.
        return context.dpToPx(getAbonentViewInsets((context as SceneContext).metric))
    }

}
