/*
 * Builds a single-line text entry form field by stacking a frame view, a clear button, an edit
 * text and a placeholder label in one container. Focus changes decide which of the clear button
 * and placeholder is visible, toggle the soft keyboard and set the frame's selected state. Text
 * edits and the enter key are forwarded to the optional listeners, while the text setter raises a
 * flag so programmatic changes skip the text listener. Measuring caps the content width per screen
 * metric and reserves clear-button room on both sides, and layout then centers each child in dp
 * coordinates.
 */
package idpoint.impl_window.common.form.input_field

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.inputmethod.EditorInfo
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
import idpoint.impl_window.common.form.helper.InputFrameViewAltStd
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.string
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.setOnEnterListener
import iit.trustx.helper.setPadding
import iit.trustx.helper.setTextAndMoveCursor
import iit.trustx.helper.showSoftKeyboard
import iit.trustx.helper.withAlpha
import iit.trustx.helper.dpToPx
import iit.trustx.helper.setTintColor
import java.nio.charset.StandardCharsets
import kotlin.math.max

/**
 * Only a context constructor exists, so the lint warning about missing view constructors is
 * suppressed.
 */
@SuppressLint("ViewConstructor")
class InputFieldFormViewAltStd(context: Context) : InputFieldFormView(context) {

    companion object {
        /**
         * Upper bounds in dp on the content width, chosen by the SceneContext metric in onMeasure.
         */
        const val LAYOUT_WIDTH_NORMAL = 320f
        const val LAYOUT_WIDTH_WIDE = 370f
    }

    /**
     * True only while the text setter writes into inputField, so handleTextChanged ignores that
     * change.
     */
    private var selfChangeValue = false

    /**
     * Frame drawn behind the other children; it carries the selected, fired and disabled states.
     */
    private val baseView: InputFrameViewAltStd

    private val clearButton: ClearButton
    private val placeholderView: AppCompatTextView
    private val inputField: AppCompatEditText

    init {
        baseView = InputFrameViewAltStd(context)

        clearButton = ClearButton(context).apply {
            visibility = INVISIBLE
            // Measured once here with unspecified specs; onMeasure reads its measuredWidth and
            // never measures it again.
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        }

        inputField = AppCompatEditText(context).apply {
            gravity = Gravity.CENTER
            setSingleLine(true)
            setTextAppearance(context.formFieldTextAppearance)
            setTextColor(context.textColor())
            setBackgroundDrawable(null)
            setTintColor(context.statusColor())
            isFocusable = true
            isFocusedByDefault = true
            // The no-extract flag lies outside IME_MASK_ACTION, so updateReturnKey keeps it when
            // it swaps the action bits.
            imeOptions =
                    imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }

        // Sits on top of inputField and is shown only while the field is unfocused and empty.
        placeholderView = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine(true)
            setTextAppearance(context.formFieldTextAppearance)
            setTextColor(context.statusColor(StatusColor.NONE).withAlpha(0.5f))
        }

        // Add order is drawing order: the frame is at the bottom and the placeholder on top.
        addView(baseView)
        addView(clearButton)
        addView(inputField)
        addView(placeholderView)

        // Used in onMeasure as the floor for the content height.
        minimumHeight = context.layoutFormFieldHeightAltStd
        setPadding(context.layoutFormItemPadding)

        // Only ASCII input is accepted
        inputField.filters = arrayOf(
                InputFilter { source, _, _, _, _, _ ->
                    if (StandardCharsets.US_ASCII.newEncoder().canEncode(source)) {
                        // A null result keeps the typed or pasted chunk, and the empty string
                        // drops the whole chunk, so pasting "abé" inserts nothing rather than
                        // "ab".
                        null
                    } else ""
                }
        )

        // A tap anywhere in the container, padding included, moves focus into the edit text.
        setOnClickListener { _ ->
            handleRequestFocus()
        }

        inputField.setOnFocusChangeListener { _, _ ->
            handleFocusChanged()
        }

        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs after the edit is applied, so handleTextChanged sees the new text.
                handleTextChanged()
            }

        })
        inputField.setOnEnterListener {
            handleOnInputEnter()
        }

        clearButton.setOnClickListener {
            // Goes through the text watcher, so textChangedListener fires and the clear button
            // hides.
            inputField.setTextAndMoveCursor("")
        }
    }

    private fun handleTextChanged() {
        if (selfChangeValue) {
            return
        }

        // The clear button is only managed while focused; when unfocused, handleFocusChanged has
        // already hidden it.
        if (inputField.isFocused) {
            clearButton.visibility = if (inputField.string.isNullOrEmpty()) INVISIBLE else VISIBLE
        }
        textChangedListener?.invoke()
    }

    private fun handleOnInputEnter() {
        // Clearing focus first runs handleFocusChanged, which hides the keyboard and restores the
        // placeholder before enterEventListener runs.
        inputField.clearFocus()
        enterEventListener?.invoke()
    }

    private fun handleRequestFocus() {
        inputField.requestFocus()
        inputField.showSoftKeyboard()
    }

    /**
     * Called for both gaining and losing focus; each branch sets the keyboard, frame selection,
     * clear button and placeholder together so they stay consistent.
     */
    private fun handleFocusChanged() {
        if (inputField.isFocused) {
            inputField.showSoftKeyboard()

            baseView.isSelected = true
            clearButton.visibility = if (inputField.string.isNullOrEmpty()) INVISIBLE else VISIBLE

            placeholderView.visibility = INVISIBLE
        } else {
            inputField.hideSoftKeyboard()

            placeholderView.visibility = if (inputField.string.isNullOrEmpty()) VISIBLE else INVISIBLE
            clearButton.visibility = INVISIBLE

            baseView.isSelected = false
        }
    }

    private fun updateReturnKey() {
        val imeActionValue: Int = when (returnKey) {
            FormReturnKey.STANDARD -> EditorInfo.IME_ACTION_NONE
            FormReturnKey.NEXT -> EditorInfo.IME_ACTION_NEXT
            FormReturnKey.DONE -> EditorInfo.IME_ACTION_DONE
        }
        // Clears only the action bits, then ORs in the new action. For example, NEXT over DONE
        // replaces the action and leaves the no-extract flag set.
        inputField.imeOptions =
                inputField.imeOptions and EditorInfo.IME_MASK_ACTION.inv() or (imeActionValue and EditorInfo.IME_MASK_ACTION)
    }

    /**
     * The initializer does not run the setter, so the second init block applies the default.
     */
    override var returnKey: FormReturnKey = FormReturnKey.STANDARD
        set(value) {
            field = value
            updateReturnKey()
        }

    /**
     * Must follow the returnKey declaration and the first init block so that both returnKey and
     * inputField are initialized.
     */
    init {
        updateReturnKey()
    }

    override var text: String?
        get() = inputField.string
        set(value) {
            selfChangeValue = true
            // The flag is reset right after, so later user edits notify the listener again.
            inputField.setTextAndMoveCursor(value)
            selfChangeValue = false

            // Mirrors the focus logic: only the control relevant to the current focus state is
            // updated.
            if (inputField.isFocused) {
                clearButton.visibility = if (inputField.string.isNullOrEmpty()) INVISIBLE else VISIBLE
            } else {
                placeholderView.visibility = if (inputField.string.isNullOrEmpty()) VISIBLE else INVISIBLE
            }
        }

    override var placeholder: CharSequence
        get() = placeholderView.text
        set(value) {
            placeholderView.text = value
        }

    /**
     * Delegated entirely to the frame view; this class keeps no copy.
     */
    override var isFired: Boolean
        get() = baseView.isFired
        set(value) {
            baseView.isFired = value
        }

    override var textChangedListener: (() -> Unit)? = null

    override var enterEventListener: (() -> Unit)? = null

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Reads isEnabled after super so every child follows the value actually applied.
        baseView.isDisabled = !isEnabled
        clearButton.setEnabled(isEnabled)
        inputField.setEnabled(isEnabled)
        inputField.alpha = if (isEnabled) 1f else 0.5f
        placeholderView.alpha = if (isEnabled) 1f else 0.5f
    }

    /**
     * Children show their pressed state at once, because this container does not scroll.
     */
    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // The cap comes from the scene metric, so the context must be a SceneContext or the cast
        // throws.
        val systemViewWidth = context.dpToPx(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> LAYOUT_WIDTH_NORMAL
                    Metric.WIDE -> LAYOUT_WIDTH_WIDE
                }
        )

        val contentWidth = max(width - (paddingLeft + paddingRight), 0)
        // With a 2x density, NORMAL gives 640 px, so a parent width of 800 with 16 px padding on
        // each side yields 768, which is capped to 640.
        val layoutWidth = if (contentWidth > systemViewWidth) systemViewWidth else contentWidth

        val layoutHeight = max(height - (paddingTop + paddingBottom), 0)
        val insets = context.layoutFormItemContentInsets
        // Clear-button room is reserved on both sides so the field stays centered. With
        // insets.width 8 and a 40 px button, 640 minus 2×56 leaves 528.
        val inputFieldWidth = layoutWidth - (
                (
                        insets.width + clearButton.measuredWidth + insets.width
                        ) * 2
                )
        // Vertical insets are removed from both top and bottom.
        val inputFieldHeight = layoutHeight - (insets.height + insets.height)

        // The width is fixed, and the height may shrink to the text line.
        inputField.measure(makeExactlyMeasureSpec(inputFieldWidth), makeAtMostMeasureSpec(inputFieldHeight))
        // The placeholder can never exceed the input field's box, so overlaying the two in
        // onLayout fits.
        placeholderView.measure(
                makeAtMostMeasureSpec(inputField.measuredWidth),
                makeAtMostMeasureSpec(inputField.measuredHeight),
        )

        // The taller of the field and the placeholder sets the height, plus vertical insets, and
        // minimumHeight is the floor.
        val layoutHeightMax =
                max(inputField.measuredHeight, placeholderView.measuredHeight) + (insets.height + insets.height)
        val layoutHeightMaxBounded =
                if (layoutHeightMax < minimumHeight) minimumHeight else layoutHeightMax

        baseView.measure(
                makeExactlyMeasureSpec(layoutWidth),
                makeExactlyMeasureSpec(layoutHeightMaxBounded),
        )

        val contentMeasuredWidth = layoutWidth

        val contentMeasuredHeight = layoutHeightMaxBounded

        // Padding is added back around the capped content before the parent's spec is applied.
        setMeasuredDimension(
                fitSizeToMeasureSpec(
                        paddingLeft + contentMeasuredWidth + paddingRight,
                        widthMeasureSpec
                ),
                fitSizeToMeasureSpec(
                        paddingTop + contentMeasuredHeight + paddingBottom,
                        heightMeasureSpec
                )
        )
    }

    /**
     * Works in dp: it converts the view's size and padding, then centers each child inside
     * successively narrowed frames.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val layout = DPRect(
                0f,
                0f,
                context.pxToDp(width),
                context.pxToDp(height)
        )
        val layoutInset = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom),
        )
        layout.inset(layoutInset)

        // base view
        val baseFrame = layout.copy(
                DPSize(
                        baseView.context.pxToDp(baseView.measuredWidth),
                        baseView.context.pxToDp(baseView.measuredHeight)
                )
        )
        // Centers the frame when the capped content width is smaller than the padded area.
        baseFrame.originX += (layout.sizeWidth - baseFrame.sizeWidth) / 2
        baseFrame.originY += (layout.sizeHeight - baseFrame.sizeHeight) / 2
        baseView.layout(baseFrame)

        val contentInset = ((context as SceneContext).metric).layoutFormItemContentInsets
        // The same object as baseFrame, narrowed in steps after baseView is already laid out.
        val baseFrameInset = baseFrame
        baseFrameInset.inset(contentInset)

        // clear button
        val clearButtonFrame = baseFrameInset.copy(
                DPSize(
                        clearButton.context.pxToDp(clearButton.measuredWidth),
                        clearButton.context.pxToDp(clearButton.measuredHeight)
                )
        )
        // Right-aligned with no halving, and vertically centered.
        clearButtonFrame.originX += (baseFrameInset.sizeWidth - clearButtonFrame.sizeWidth)
        clearButtonFrame.originY += (baseFrameInset.sizeHeight - clearButtonFrame.sizeHeight) / 2
        clearButton.layout(clearButtonFrame)

        // Shrinks horizontally by the button width plus one inset, keeping the text clear of the
        // button.
        baseFrameInset.inset(clearButtonFrame.sizeWidth + contentInset.width, 0f)

        // input field
        val inputFieldFrame = baseFrameInset.copy(
                DPSize(
                        inputField.context.pxToDp(inputField.measuredWidth),
                        inputField.context.pxToDp(inputField.measuredHeight)
                )
        )
        // The measured width already excludes clear-button room, so it centers inside the narrowed
        // frame.
        inputFieldFrame.originX += (baseFrameInset.sizeWidth - inputFieldFrame.sizeWidth) / 2
        inputFieldFrame.originY += (baseFrameInset.sizeHeight - inputFieldFrame.sizeHeight) / 2
        inputField.layout(inputFieldFrame)

        // placeholder
        val placeholderFrame = baseFrameInset.copy(
                DPSize(
                        placeholderView.context.pxToDp(placeholderView.measuredWidth),
                        placeholderView.context.pxToDp(placeholderView.measuredHeight)
                )
        )
        // Centered in the same frame as inputField, so the placeholder overlays the field's text
        // position.
        placeholderFrame.originX += (baseFrameInset.sizeWidth - placeholderFrame.sizeWidth) / 2
        placeholderFrame.originY += (baseFrameInset.sizeHeight - placeholderFrame.sizeHeight) / 2
        placeholderView.layout(placeholderFrame)
    }
}
