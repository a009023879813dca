/*
 * A multi-line text input form field that stacks a frame view, an editable text view and a
 * one-line placeholder, and measures and lays them out itself. The frame shows focus through
 * isSelected, the fired state through isFired and the disabled state through isDisabled. Edits
 * flow through a TextWatcher that toggles the placeholder and forwards user edits to
 * textChangedListener, while writes through the text property are kept from reaching the listener
 * by a flag. onMeasure caps the width by the scene metric and sizes the frame from the editor's
 * height, and onLayout centers the frame and then the editor inside it.
 */
package idpoint.impl_window.common.form.text_field

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.*
import idpoint.impl_window.common.form.helper.InputFrameViewAltStd
import idpoint.impl_window.common.helper.*

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.*
import iit.trustx.helper.*

class TextFieldFormViewAltStd(context: Context) : TextFieldFormView(context) {

    private val baseView = InputFrameViewAltStd(context)
    // The editor has no background of its own, so the frame behind it draws the border; minLines
    // keeps its measured height at two lines or more.
    private val textView = AppCompatEditText(context).apply {
        gravity = Gravity.TOP or Gravity.START
        minLines = 2

        setTextAppearance(context.formFieldTextAppearance)
        setTextColor(context.textColor())
        setTintColor(context.statusColor())
        setBackgroundDrawable(null)
        setFocusable(true)
        setFocusedByDefault(true)
    }
    // Declared after textView because its initializer reads the editor's padding, and property
    // initializers run in declaration order.
    private val placeholderView = TextView(context).apply {
        gravity = Gravity.TOP or Gravity.START
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true

        setTextAppearance(context.formFieldTextAppearance)
        setTextColor(context.statusColor(StatusColor.NONE).withAlpha(0.5f))

        // Aligns the placeholder text with the input text.
        val inputPadding = DPInsets(
            context.pxToDp(textView.paddingLeft),
            context.pxToDp(textView.paddingTop),
            context.pxToDp(textView.paddingRight),
            context.pxToDp(textView.paddingBottom)
        )
        setPadding(
            context.dpToPx(inputPadding.left),
            context.dpToPx(inputPadding.top),
            context.dpToPx(inputPadding.right),
            context.dpToPx(inputPadding.bottom)
        )
    }

    // True only while the text setter is writing, so handleTextChanged can tell programmatic
    // changes from user edits.
    private var selfChangeText = false

    override var textChangedListener: (() -> Unit)? = null

    override var placeholder: String?
        get() = placeholderView.text?.toString()
        set(value) {
            placeholderView.text = value
        }

    override var text: String?
        get() = textView.text?.toString()
        set(value) {
            // Raised around the write so that handleTextChanged, reached through the watcher,
            // skips the listener for this change but still updates the placeholder.
            selfChangeText = true
            textView.setTextAndMoveCursor(value)
            selfChangeText = false
        }

    init {
        addView(baseView)
        addView(textView)
        addView(placeholderView)

        // This padding lies outside the frame; onMeasure removes it before sizing the children and
        // adds it back to the measured size.
        setPadding(context.layoutFormItemPadding)
        minimumHeight = context.layoutFormFieldHeightAltStd

        // A tap anywhere on the row, padding included, moves focus to the editor and opens the
        // keyboard.
        setOnClickListener {
            handleRequestFocus()
        }

        // The handler ignores its arguments and reads textView.isFocused, so gaining and losing
        // focus share one code path.
        textView.setOnFocusChangeListener { _, _ ->
            handleFocusChanged()
        }

        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Only afterTextChanged is used, because by then the editor's text already holds the
            // new content that handleTextChanged checks.
            override fun afterTextChanged(s: Editable?) {
                handleTextChanged()
            }
        })
    }

    override var isFired: Boolean
        get() = baseView.isFired
        set(value) {
            baseView.isFired = value
        }

    private fun handleRequestFocus() {
        textView.requestFocus()
        textView.showSoftKeyboard()
    }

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
        // INVISIBLE rather than GONE keeps the placeholder measured and laid out, so showing it
        // again needs no new layout pass.
        placeholderView.visibility =
            if (textView.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        if (selfChangeText) return

        textChangedListener?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        val selfHeight = MeasureSpec.getSize(heightMeasureSpec)

        // For example, a 1000px wide spec with 40px of horizontal padding gives selfWidthMax 960,
        // which is then capped at the px value of 320dp for NORMAL or 370dp for WIDE.
        val selfWidthByMetric = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> 320f
                Metric.WIDE -> 370f
            }
        )
        val selfWidthMax = (selfWidth - (paddingLeft + paddingRight)).coerceAtLeast(0)
        val selfWidthFinal = selfWidthMax.coerceAtMost(selfWidthByMetric)
        val selfHeightFinal = (selfHeight - (paddingTop + paddingBottom)).coerceAtLeast(0)

        val baseContentInsets = context.layoutFormItemContentInsets

        // The inset's width is subtracted once for each side; with a width of 300 and an inset
        // width of 12 this gives 276.
        val inputContentWidth =
            selfWidthFinal - (baseContentInsets.width + baseContentInsets.width)
        val inputContentHeight =
            selfHeightFinal - (baseContentInsets.height + baseContentInsets.height)

        // An exact width makes the text wrap at the full content width, while the at-most height
        // lets the editor grow with its lines up to the space left.
        textView.measure(
            makeExactlyMeasureSpec(inputContentWidth),
            makeAtMostMeasureSpec(inputContentHeight)
        )
        placeholderView.measure(
            makeAtMostMeasureSpec(inputContentWidth),
            makeAtMostMeasureSpec(inputContentHeight)
        )

        // The frame's height follows the editor's height plus the insets, never below
        // minimumHeight; an editor 90 high with insets of 12 gives 114, which becomes 120 if the
        // minimum height is 120.
        val inputHeight =
            (baseContentInsets.height + textView.measuredHeight + baseContentInsets.height).coerceAtLeast(minimumHeight)

        baseView.measure(makeExactlyMeasureSpec(selfWidthFinal), makeExactlyMeasureSpec(inputHeight))

        val selfWidthFinalMeasuredWithPadding = selfWidthFinal + (paddingLeft + paddingRight)
        val selfHeightFinalMeasuredWithPadding = inputHeight + (paddingTop + paddingBottom)

        // Each size is resolved against the parent's spec, so an exact or at-most spec from the
        // parent can still override it.
        setMeasuredDimension(
            fitSizeToMeasureSpec(selfWidthFinalMeasuredWithPadding, widthMeasureSpec),
            fitSizeToMeasureSpec(selfHeightFinalMeasuredWithPadding, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout is worked out in dp on rectangles and converted back when each child is placed.
        val rectSelf = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        rectSelf.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        val rectBase = rectSelf.copy(
            DPSize(context.pxToDp(baseView.measuredWidth), context.pxToDp(baseView.measuredHeight))
        )
        // Centers the frame inside the padded area; it only moves when the final size differs from
        // the measured one.
        rectBase.originX += (rectSelf.sizeWidth - rectBase.sizeWidth) / 2
        rectBase.originY += (rectSelf.sizeHeight - rectBase.sizeHeight) / 2

        baseView.layout(rectBase)

        // Layout takes the insets from the scene metric, while onMeasure read them from the
        // context.
        rectBase.inset(((context as SceneContext).metric).layoutFormItemContentInsets)

        val rectInput = rectBase.copy(
            DPSize(context.pxToDp(textView.measuredWidth), context.pxToDp(textView.measuredHeight))
        )
        rectInput.originX += (rectBase.sizeWidth - rectInput.sizeWidth) / 2
        rectInput.originY += (rectBase.sizeHeight - rectInput.sizeHeight) / 2

        textView.layout(rectInput)

        // The placeholder starts at the editor's origin and uses the editor's padding, so its text
        // sits where the typed text would start.
        val rectPlaceholder = rectInput.copy(
            DPSize(context.pxToDp(placeholderView.measuredWidth), context.pxToDp(placeholderView.measuredHeight))
        )

        placeholderView.layout(rectPlaceholder)
    }

    // Returning false lets children show their pressed state at once instead of waiting to see
    // whether the touch is a scroll.
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        baseView.isDisabled = !isEnabled
        textView.isEnabled = isEnabled
        textView.alpha = if (isEnabled) 1.0f else 0.5f
        // The placeholder gets the same alpha as the editor, with the condition written the other
        // way round.
        placeholderView.alpha = if (!isEnabled) 0.5f else 1.0f
    }
}
