/*
 * Builds a centred, single-line input field that accepts ASCII text only. A placeholder label sits
 * above it, a clear button is on its right, and a framed base view surrounds them all. Focus
 * changes drive the soft keyboard, the frame's selected state and the clear button's visibility.
 * Text written through the `text` setter is kept from reaching `textChangedListener` by the
 * `selfChangeValue` flag, while user edits and the clear button do notify it. `onMeasure` sizes
 * the children inside a preferred width that depends on the metric. `onLayout` then converts pixel
 * sizes to dp and places each child centred inside the frame.
 */
package idpoint.impl_window.common.form.input_field

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.EditorInfo.IME_MASK_ACTION
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.FormReturnKey
import idpoint.impl_window.common.form.formFieldTextAppearance
import idpoint.impl_window.common.form.layoutFormFieldHeightAltStd
import idpoint.impl_window.common.form.layoutFormItemContentInsets
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.form.helper.ClearButton
import idpoint.impl_window.common.form.helper.InputFrameViewAltFns
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.string
import iit.trustx.helper.setOnEnterListener
import iit.trustx.helper.setTextAndMoveCursor
import iit.trustx.helper.setTintColor
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.padding
import iit.trustx.helper.setPadding
import iit.trustx.helper.showSoftKeyboard
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import java.nio.charset.StandardCharsets
import kotlin.math.max
import kotlin.math.min

/**
 * The children are created in `init`, and the order of the `addView` calls there sets their
 * drawing order.
 */
class InputFieldFormViewAltFns(context: Context) : InputFieldFormView(context) {
    private val baseView = InputFrameViewAltFns(context)
    private val inputField : AppCompatEditText
    private val placeholderView: AppCompatTextView
    private val clearButton: ClearButton

    /**
     * This flag is true only while the `text` setter writes into the field. It makes
     * `handleTextChanged` return early, so a programmatic change does not fire
     * `textChangedListener`.
     */
    private var selfChangeValue: Boolean = false

    override var isFired: Boolean
        get() = baseView.isFired
        set(value) { baseView.isFired = value }

    /**
     * Every assignment rewrites the field's IME action bits through `updateReturnKey`.
     */
    override var returnKey: FormReturnKey  = FormReturnKey.STANDARD
        set(value) {
            field = value
            updateReturnKey()
        }

    override var placeholder: CharSequence
        get() = placeholderView.text
        set(value) { placeholderView.text = value }

    override var text: String?
        get() = inputField.string
        set(value) {
            // The flag is set around the write because the `TextWatcher`'s `afterTextChanged` runs
            // synchronously inside it. The early return this triggers also skips the clear-button
            // update, which the lines below repeat.
            selfChangeValue = true
            inputField.setTextAndMoveCursor(value)
            selfChangeValue = false

            // update clear button visibility if input field is focused
            if (inputField.isFocused) {
                // When the field is not focused, the clear button stays hidden, in line with
                // `handleFocusChanged`.
                clearButton.visibility = if (inputField.string.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }

    override var enterEventListener: (() -> Unit)? = null

    override var textChangedListener: (() -> Unit)? = null

    /**
     * This is called from `afterTextChanged` for every edit, including the clear button's reset to
     * an empty string.
     */
    private fun handleTextChanged() {
        if (selfChangeValue) return
        if (inputField.isFocused) {
            clearButton.visibility = if (inputField.string.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
        textChangedListener?.invoke()
    }

    private fun handleOnInputEnter() {
        // Clearing focus first fires `handleFocusChanged`, which hides the keyboard and the clear
        // button before the listener runs.
        inputField.clearFocus()
        enterEventListener?.invoke()
    }

    private fun handleRequestFocus() {
        // This is reached by a click anywhere on this view, so tapping the frame or the padding
        // also focuses the field.
        inputField.requestFocus()
        inputField.showSoftKeyboard()
    }

    private fun handleFocusChanged() {
        if (inputField.isFocused) {
            inputField.showSoftKeyboard()
            baseView.isSelected = true
            clearButton.visibility = if (inputField.string.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        } else {
            inputField.hideSoftKeyboard()
            baseView.isSelected = false
            clearButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Masking with the inverse of `IME_MASK_ACTION` clears only the action bits. Flags such as
     * `IME_FLAG_NO_EXTRACT_UI`, added in `init`, are kept. For example, switching from NEXT to
     * DONE replaces `IME_ACTION_NEXT` with `IME_ACTION_DONE`.
     */
    private fun updateReturnKey() {
        inputField.imeOptions =
            (inputField.imeOptions and IME_MASK_ACTION.inv()) or when (returnKey) {
                FormReturnKey.STANDARD -> EditorInfo.IME_ACTION_NONE
                FormReturnKey.NEXT -> EditorInfo.IME_ACTION_NEXT
                FormReturnKey.DONE -> EditorInfo.IME_ACTION_DONE
            }
    }

    init {
        // create, configure and attach elements
        clearButton = ClearButton(context).also {
            it.visibility = View.INVISIBLE
            // The button is measured once here with unspecified specs. `onMeasure` reads its
            // `measuredWidth` to reserve space on both sides and never measures it again.
            it.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }
        inputField = AppCompatEditText(context).also {
            it.gravity = Gravity.CENTER
            it.isSingleLine = true
            it.setTextAppearance(context.formFieldTextAppearance)
            it.setTextColor(context.textColor())
            it.background = null
            it.setTintColor(context.statusColor())
            it.isFocusable = true
            it.isFocusedByDefault = true
            // This flag keeps the soft keyboard from switching to the full-screen extracted
            // editor.
            it.imeOptions = it.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }
        placeholderView = AppCompatTextView(context).also {
            it.gravity = Gravity.CENTER
            it.ellipsize = TextUtils.TruncateAt.END
            it.isSingleLine = true
            @Suppress("DEPRECATION")
            it.setTextAppearance(android.R.style.TextAppearance_Material_Small)
            it.setTextColor(context.statusColor(StatusColor.NONE))
        }

        // The base frame is added first, so it is drawn beneath the button, field and placeholder.
        addView(baseView)
        addView(clearButton)
        addView(inputField)
        addView(placeholderView)

        // configure view
        setPadding(context.layoutFormItemPadding)
        // Children are not clipped to the padding, so drawing that extends into the padding stays
        // visible.
        clipToPadding = false
        // This is the floor applied to the content height in `onMeasure`.
        minimumHeight = context.layoutFormFieldHeightAltStd

        // reject input that is not plain ASCII
        inputField.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
            if (StandardCharsets.US_ASCII.newEncoder().canEncode(source)) {
                // Returning null accepts the inserted text unchanged. The empty string drops the
                // whole inserted chunk, so pasting several ASCII letters together with one
                // non-ASCII character inserts nothing at all.
                null
            } else {
                ""
            }
        })

        // set listeners
        setOnClickListener { handleRequestFocus() }

        // Both arguments are ignored, and `handleFocusChanged` reads `isFocused` itself.
        inputField.setOnFocusChangeListener { _, _ -> handleFocusChanged() }
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only `afterTextChanged` is used, so the handler runs once for each completed change.
            override fun afterTextChanged(s: Editable?) = handleTextChanged()
        })
        inputField.setOnEnterListener { handleOnInputEnter() }

        // This bypasses the `text` setter, so `selfChangeValue` stays false. `handleTextChanged`
        // then hides the button and notifies `textChangedListener` as it would for a user edit.
        clearButton.setOnClickListener { inputField.setTextAndMoveCursor("") }

        // update returnKey to apply default value
        updateReturnKey()
    }


    /**
     * The input field is measured first, then the placeholder in the leftover height. Their sizes
     * plus the reserved button space give the content size, which is widened to the preferred
     * width, floored by `minimumHeight`, and passed to the base view with its border added.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // acquire constrains
        val widthConstrain = MeasureSpec.getSize(widthMeasureSpec)
        val heightConstrain = MeasureSpec.getSize(heightMeasureSpec)
        // acquire layout parameters
        val contentInsets = context.layoutFormItemContentInsets
        // optimal width
        val constrainPriorityWidth = when((context as SceneContext).metric) {
            // The preferred width is 320 dp for the normal metric and 370 dp for the wide one,
            // converted to pixels.
            Metric.NORMAL -> context.dpToPx(320.0f)
            Metric.WIDE -> context.dpToPx(370.0f)
        }
        // possible size
        val widthPossible = max(0, widthConstrain - (paddingLeft + paddingRight))
        val heightPossible = max(0, heightConstrain - (paddingTop + paddingBottom))
        // preferred width limited by the available space
        val widthPreferred = min(constrainPriorityWidth, widthPossible)
        // max content size
        val widthContent = widthPreferred - 2 * contentInsets.width
        val heightContent = heightPossible - 2 * contentInsets.height

        // measure input field
        val inputMeasureSpec =
            makeExactlyMeasureSpec(widthContent - (contentInsets.width + clearButton.measuredWidth) * 2) to
            makeAtMostMeasureSpec(heightContent)
        // Continuing the example with an inset width of 8 px and a clear button 40 px wide,
        // `widthContent` is 640 - 16 = 624. The field's exact width is then 624 - (8 + 40) * 2 =
        // 528.
        inputField.measure(inputMeasureSpec.first, inputMeasureSpec.second)
        // measure placeholder view in the height left by the input field
        val placeholderMeasureSpec =
            makeAtMostMeasureSpec(widthContent - (contentInsets.width + clearButton.measuredWidth) * 2) to
            makeAtMostMeasureSpec(heightContent - inputField.measuredHeight)
        // The placeholder's width is capped at the field's width and its height at whatever the
        // field leaves, so it can be narrower than the field.
        placeholderView.measure(placeholderMeasureSpec.first, placeholderMeasureSpec.second)


        // compute final size
        val width =
            // size of widest field
            max(inputField.measuredWidth, placeholderView.measuredWidth) +
            // place for clear button
            (contentInsets.width + clearButton.measuredWidth) * 2 +
            // ok margin for decoration
            contentInsets.width * 2

        // The placeholder and the field are stacked, so their heights add up.
        val height =
            // placeholder view is placed above the input field
            placeholderView.measuredHeight + inputField.measuredHeight +
            // ok margin for decoration
            contentInsets.height * 2

        // calculate final view size
        val contentWidth: Int
        val contentHeight: Int
        // This keeps the larger of the two widths. In the example, 528 + 96 + 16 = 640 equals
        // `widthPreferred`, so 640 is used.
        if (widthPreferred < width) {
            contentWidth = width
        } else {
            contentWidth = widthPreferred
        }
        // Short content is raised to the form field minimum height set in `init`.
        contentHeight = max(height, minimumHeight)

        // measure base
        val borderW = baseView.borderThicknessF.toInt()
        val widthBase = makeExactlyMeasureSpec(contentWidth + 2 * borderW)
        val heightBase = makeExactlyMeasureSpec(contentHeight + 2 * borderW)
        // The base view is larger than the content by one border thickness on each side.
        // `onLayout` insets by the same thickness to get back to the content area.
        baseView.measure(widthBase, heightBase)

        // set measured size
        val sizeX = fitSizeToMeasureSpec(contentWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val sizeY = fitSizeToMeasureSpec(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(sizeX, sizeY)
    }

    /**
     * Everything here is computed in dp. The base view is centred in the padded bounds, then the
     * border and content insets are removed. The clear button is right-aligned and vertically
     * centred, and the placeholder and field are stacked, centred horizontally and vertically as a
     * pair.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val padding = DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom))
        // compute available rect
        val rect = DPRect(0.0f, 0.0f, context.pxToDp(width), context.pxToDp(height))
        // apply padding
        rect.inset(padding)
        // compute, apply and layout for base view
        val baseRect = rect.copy(DPSize(context.pxToDp(baseView.measuredWidth), context.pxToDp(baseView.measuredHeight)))
        baseRect.originX += (rect.sizeWidth - baseRect.sizeWidth) / 2
        baseRect.originY += (rect.sizeHeight - baseRect.sizeHeight) / 2
        baseView.layout(baseRect)
        // shrink rect
        baseRect.inset(baseView.borderThicknessDP, baseView.borderThicknessDP)

        val contentInsets = (context as SceneContext).metric.layoutFormItemContentInsets
        baseRect.inset(contentInsets)

        // compute, apply and layout for clearButton view
        val clearButtonRect = baseRect.copy(DPSize(context.pxToDp(clearButton.measuredWidth), context.pxToDp(clearButton.measuredHeight)))
        // The button's right edge meets the right edge of the inset area.
        clearButtonRect.originX += baseRect.sizeWidth - clearButtonRect.sizeWidth
        clearButtonRect.originY += (baseRect.sizeHeight - clearButtonRect.sizeHeight) / 2
        clearButton.layout(clearButtonRect)
        // compute, apply and layout for placeholder view
        baseRect.inset(clearButtonRect.sizeWidth + contentInsets.width, 0.0f)
        val placeholderRect = baseRect.copy(DPSize(context.pxToDp(placeholderView.measuredWidth), context.pxToDp(placeholderView.measuredHeight)))
        val inputFieldRect = baseRect.copy(DPSize(context.pxToDp(inputField.measuredWidth), context.pxToDp(inputField.measuredHeight)))
        val placeholderInputFieldHeight = placeholderRect.sizeHeight + inputFieldRect.sizeHeight
        // The stack of placeholder and field is vertically centred, and `baseRect` is narrowed to
        // exactly that stack.
        baseRect.originY += (baseRect.sizeHeight - placeholderInputFieldHeight) / 2
        baseRect.sizeHeight = placeholderInputFieldHeight
        placeholderRect.originX += (baseRect.sizeWidth - placeholderRect.sizeWidth) / 2
        placeholderRect.originY = baseRect.originY
        placeholderView.layout(placeholderRect)
        // compute, apply and layout for input field
        inputFieldRect.originX += (baseRect.sizeWidth - inputFieldRect.sizeWidth) / 2
        // The field's bottom edge is aligned with the bottom of the stack, so the placeholder sits
        // directly above it.
        inputFieldRect.originY = baseRect.originY + baseRect.sizeHeight - inputFieldRect.sizeHeight
        inputField.layout(inputFieldRect)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Every child follows the enabled state, and the field and placeholder are dimmed to half
        // opacity when disabled.
        baseView.isDisabled = !isEnabled
        clearButton.isEnabled = isEnabled
        inputField.isEnabled = isEnabled
        inputField.alpha = if (isEnabled) 1.0f else 0.5f
        placeholderView.alpha = if (isEnabled) 1.0f else 0.5f
    }

    /**
     * Returning false shows children's pressed state at once instead of delaying it as a scrolling
     * container would.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}
