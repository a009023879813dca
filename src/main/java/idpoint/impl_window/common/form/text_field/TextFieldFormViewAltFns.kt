/*
 * Builds a framed, multi-line text input with a one-line caption above it, where an
 * InputFrameViewAltFns draws the border and shows the fired, selected and disabled states. Tapping
 * anywhere on the row focuses the editor, and focus changes show or hide the soft keyboard and
 * toggle the frame's selection. Edits by the user reach textChangedListener, while text set
 * through the text property does not. onMeasure caps the content width for each screen metric and
 * stacks the caption over the editor, then onLayout centers the frame and puts the caption at the
 * top of the centered block and the editor at its bottom.
 */
package idpoint.impl_window.common.form.text_field

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.formFieldTextAppearance
import idpoint.impl_window.common.form.layoutFormFieldHeightAltStd
import idpoint.impl_window.common.form.layoutFormItemContentInsets
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.form.helper.InputFrameViewAltFns
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import iit.trustx.helper.setTextAndMoveCursor
import iit.trustx.helper.setTintColor
import iit.trustx.helper.showSoftKeyboard
import kotlin.math.max

@SuppressLint("ViewConstructor")
class TextFieldFormViewAltFns(context: Context) : TextFieldFormView(context) {
    private val baseView = InputFrameViewAltFns(context)
    /**
     * The editor starts at two lines and has no background of its own, because the frame view
     * draws the border around it.
     */
    private val textView = AppCompatEditText(context).apply {
        gravity = Gravity.TOP or Gravity.START
        minLines = 2
        setTextAppearance(context.formFieldTextAppearance)
        setTextColor(context.textColor())
        setTintColor(context.statusColor())
        setBackgroundDrawable(null)
        isFocusable = true
        isFocusedByDefault = true
    }

    /**
     * The caption stays on a single line, is cut with an ellipsis at the end, and uses the neutral
     * status color.
     */
    private val placeholderView = TextView(context).apply {
        gravity = Gravity.TOP or Gravity.START
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        setTextAppearance(android.R.style.TextAppearance_Material_Small)
        setTextColor(context.statusColor(StatusColor.NONE))
    }

    override var text: String?
        get() = textView.text?.toString()
        set(value) {
            // The flag is raised only around this programmatic write, so handleTextChanged skips
            // the listener for it.
            selfChangeText = true
            textView.setTextAndMoveCursor(value)
            selfChangeText = false
        }

    override var placeholder: String?
        get() = placeholderView.text?.toString()
        set(value) {
            placeholderView.text = value
        }

    override var isFired: Boolean
        get() = baseView.isFired
        set(value) {
            baseView.isFired = value
        }

    override var textChangedListener: (() -> Unit)? = null

    /**
     * True only while the text setter is running.
     */
    private var selfChangeText = false

    init {
        addView(baseView)
        addView(textView)
        addView(placeholderView)

        clipToPadding = false
        setPadding(context.layoutFormItemPadding)
        minimumHeight = context.layoutFormFieldHeightAltStd

        // A tap on the row's padding or frame, not just on the editor, focuses the editor and
        // opens the keyboard.
        setOnClickListener {
            handleRequestFocus()
        }

        textView.setOnFocusChangeListener { _, _ ->
            handleFocusChanged()
        }

        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = handleTextChanged()
        })
    }

    /**
     * Returning false means children show their pressed state at once instead of after the delay
     * used in scrolling containers.
     */
    override fun shouldDelayChildPressedState() = false

    private fun handleRequestFocus() {
        textView.requestFocus()
        textView.showSoftKeyboard()
    }

    /**
     * Keyboard visibility and the frame's selected look both follow the editor's focus, whether
     * focus came from a tap or from elsewhere.
     */
    private fun handleFocusChanged() {
        if (textView.isFocused) {
            textView.showSoftKeyboard()
            baseView.isSelected = true
        } else {
            textView.hideSoftKeyboard()
            baseView.isSelected = false
        }
    }

    private fun handleTextChanged() {
        if (selfChangeText) return
        textChangedListener?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val context = this.context

        // Content is capped at 320 dp on normal screens and 370 dp on wide ones. For example, at
        // density 2 a 1000 px width with 16 px padding on each side leaves 968 px, which is capped
        // to 640 px.
        val maximumTextAreaWidth = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> 320f
                Metric.WIDE -> 370f
            }
        )

        var innerWidth = width - (paddingLeft + paddingRight)
        innerWidth = innerWidth.coerceAtLeast(0)

        if (innerWidth > maximumTextAreaWidth) {
            innerWidth = maximumTextAreaWidth
        }
        var innerHeight = height - (paddingTop + paddingBottom)
        innerHeight = innerHeight.coerceAtLeast(0)

        val insets = context.layoutFormItemContentInsets
        // Insets are removed from both sides of each axis, and the height left over shrinks the
        // same way.
        val contentWidth = innerWidth - (insets.width + insets.width)
        innerHeight -= insets.height + insets.height

        textView.measure(
            makeExactlyMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(innerHeight),
        )
        // The editor is measured first, so the caption only gets the height the editor leaves.
        innerHeight -= textView.measuredHeight

        placeholderView.measure(
            makeAtMostMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(innerHeight),
        )

        var preferredInnerWidth = max(textView.measuredWidth, placeholderView.measuredWidth)
        var preferredInnerHeight = placeholderView.measuredHeight + textView.measuredHeight

        preferredInnerWidth += insets.width + insets.width
        preferredInnerHeight += insets.height + insets.height

        // If the content needs more than the capped width, the frame widens to fit it.
        if (innerWidth < preferredInnerWidth) {
            innerWidth = preferredInnerWidth
        }

        // minimumHeight is compared with the inner height, before padding is added back.
        preferredInnerHeight = maxOf(preferredInnerHeight, minimumHeight)

        // Border thickness is added on both sides of each axis, so the frame's inner area matches
        // the content area exactly.
        val outsetWidth = baseView.borderThicknessF.toInt()
        baseView.measure(
            makeExactlyMeasureSpec(outsetWidth + innerWidth + outsetWidth),
            makeExactlyMeasureSpec(outsetWidth + preferredInnerHeight + outsetWidth),
        )

        val selfWidth = innerWidth + (paddingLeft + paddingRight)
        val selfHeight = preferredInnerHeight + (paddingTop + paddingBottom)

        setMeasuredDimension(
            fitSizeToMeasureSpec(selfWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(selfHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val density = this.context

        // Layout is done in dp. Measured pixel sizes are converted with pxToDp, and the layout
        // helper places each child from a DPRect.
        val selfWidth = density.pxToDp(this.width)
        val selfHeight = density.pxToDp(this.height)

        val selfFrame = DPRect(sizeWidth = selfWidth, sizeHeight = selfHeight)

        val padding = DPInsets(
            left = density.pxToDp(paddingLeft),
            top = density.pxToDp(paddingTop),
            right = density.pxToDp(paddingRight),
            bottom = density.pxToDp(paddingBottom),
        )

        selfFrame.inset(padding)

        //
        // Base view
        //

        baseView.apply {
            val bodyWidth = context.pxToDp(measuredWidth)
            val bodyHeight = context.pxToDp(measuredHeight)
            val bodyFrame = selfFrame.copy(DPSize(bodyWidth, bodyHeight))
            // The frame is centered in the padded area, which keeps it in the middle when the view
            // gets more space than it measured or when the width was capped.
            bodyFrame.originX += (selfFrame.sizeWidth - bodyFrame.sizeWidth) / 2
            bodyFrame.originY += (selfFrame.sizeHeight - bodyFrame.sizeHeight) / 2
            layout(bodyFrame)

            val borderThickness = borderThicknessDP
            // Removing the border and the metric's content insets leaves the area that the caption
            // and the editor share.
            bodyFrame.inset(borderThickness, borderThickness)
            bodyFrame.inset((density as SceneContext).metric.layoutFormItemContentInsets)

            val placeholderWidth = placeholderView.context.pxToDp(placeholderView.measuredWidth)
            val placeholderHeight = placeholderView.context.pxToDp(placeholderView.measuredHeight)
            val placeholderFrame = bodyFrame.copy(DPSize(placeholderWidth, placeholderHeight))

            val textViewWidth = textView.context.pxToDp(textView.measuredWidth)
            val textViewHeight = textView.context.pxToDp(textView.measuredHeight)
            val textViewFrame = bodyFrame.copy(DPSize(textViewWidth, textViewHeight))

            val preferredInnerHeight = placeholderFrame.sizeHeight + textViewFrame.sizeHeight
            // The caption-plus-editor block is centered vertically in that area. The caption is
            // pinned to the top of the block, the editor to its bottom, and each is centered
            // horizontally.
            bodyFrame.originY += (bodyFrame.sizeHeight - preferredInnerHeight) / 2
            bodyFrame.sizeHeight = preferredInnerHeight

            placeholderFrame.originX += (bodyFrame.sizeWidth - placeholderFrame.sizeWidth) / 2
            placeholderFrame.originY = bodyFrame.originY
            placeholderView.layout(placeholderFrame)

            textViewFrame.originX += (bodyFrame.sizeWidth - textViewFrame.sizeWidth) / 2
            textViewFrame.originY = bodyFrame.originY + bodyFrame.sizeHeight - textViewFrame.sizeHeight
            textView.layout(textViewFrame)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The frame's disabled look, the editor's enabled state and a half alpha on both text
        // views all follow isEnabled after the super call.
        baseView.isDisabled = !isEnabled
        textView.isEnabled = isEnabled
        textView.alpha = if (isEnabled) 1.0f else 0.5f
        placeholderView.alpha = if (isEnabled) 1.0f else 0.5f
    }
}
