/*
 * A single-line sheet row that stacks a title above an editable value, with a placeholder drawn
 * over the value while it is empty and a clear button at the right edge. Programmatic text changes
 * go through the text property, which sets selfChangeText so only user edits reach
 * textChangedListener. Input is screened by filters rebuilt whenever textStyle changes: a newline
 * always ends editing, and number, currency or decimal styles add a check on the whole resulting
 * text. Focus changes and edits keep keyboard, placeholder and clear button visibility in step.
 * onMeasure and onLayout share one geometry: padding, then bounds insets on both sides, then the
 * clear button plus spacing carved off the right, then the title above the text area.
 */
package idpoint.impl_window.common.widget_sheet

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.form.helper.ClearButton
import idpoint.impl_window.common.helper.statusColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.string
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.isSuitableForCurrency
import iit.trustx.helper.isSuitableForDecimal
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setOnEnterListener
import iit.trustx.helper.setTextAndMoveCursor
import iit.trustx.helper.setTintColor
import iit.trustx.helper.showSoftKeyboard
import kotlin.math.max

class SheetInputField constructor(context: Context) : ViewGroup(context) {

    /**
     * Only the left inset is non-zero: left padding converted to dp plus one bounds inset width,
     * so a separator starts where the title and value do.
     */
    val preferredSeparatorInsets: DPInsets get() {
        val boundsInsets = (context as SceneContext).metric.sheetFieldLayoutBoundsInsets

        val insets = DPInsets(
            context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
            context.pxToDp(paddingRight), context.pxToDp(paddingBottom)
        )

        return DPInsets(insets.left + boundsInsets.width, 0f, 0f, 0f)
    }

    /**
     * The setter does not run for the default value, which is why init applies inputType and
     * filters itself.
     */
    var textStyle: SheetFieldTextStyle = SheetFieldTextStyle.STRING
        set(value) {
            field = value
            textView.inputType = value.inputType
            updateFilters()
        }

    var returnKeyStyle: SheetFieldReturnKeyStyle = SheetFieldReturnKeyStyle.RETURN
        set(value) {
            field = value
            updateTextViewImeOptions()
        }

    var returnEventHandler: (() -> Unit)? = null

    var textChangedListener: ((text: String?) -> Unit)? = null

    var title: String?
        get() {
            return titleView.text?.toString()
        }
        set(value) {
            titleView.text = value
        }

    var text: String?
        get() {
            return textView.text?.toString()
        }
        set(value) {
            // While the flag is set, handleTextChanged still updates placeholder and clear button
            // but skips textChangedListener, so only user edits are reported.
            selfChangeText = true
            textView.setTextAndMoveCursor(value)
            selfChangeText = false
        }

    var placeholder: String?
        get() {
            return placeholderView.text?.toString()
        }
        set(value) {
            placeholderView.text = value
        }

    private var selfChangeText = false

    /**
     * Starts hidden; handleFocusChanged and handleTextChanged show it only while the field is
     * focused and non-empty.
     */
    private val clearButton = ClearButton(context).also { it.visibility = View.INVISIBLE }
    private val titleView = AppCompatTextView(context).also { view ->
        view.ellipsize = TextUtils.TruncateAt.END
        val insets = DPInsets()
        view.setPadding(
            view.context.dpToPx(insets.left), view.context.dpToPx(insets.top),
            view.context.dpToPx(insets.right), view.context.dpToPx(insets.bottom)
        )
        view.setTextAppearance(context.sheetFieldTitleTextAppearance)
        view.setTextColor(context.sheetFieldTitleColor)
    }
    private val textView = AppCompatEditText(context).also { view ->
        view.gravity = Gravity.TOP or Gravity.START
        val insets = DPInsets()
        view.setPadding(
            view.context.dpToPx(insets.left), view.context.dpToPx(insets.top),
            view.context.dpToPx(insets.right), view.context.dpToPx(insets.bottom)
        )
        view.isSingleLine = true
        view.setTextAppearance(context.sheetFieldValueTextAppearance)
        view.setTintColor(context.statusColor())

        // Remove background drawable
        view.setBackgroundDrawable(null)

        view.isFocusable = true
    }
    private val placeholderView = TextView(context).also { view ->
        view.ellipsize = TextUtils.TruncateAt.END
        val insets = DPInsets()
        view.setPadding(
            view.context.dpToPx(insets.left), view.context.dpToPx(insets.top),
            view.context.dpToPx(insets.right), view.context.dpToPx(insets.bottom)
        )
        view.isSingleLine = true
        view.setTextAppearance(context.sheetFieldValueTextAppearance)
        view.setTextColor(context.sheetFieldValuePlaceholderColor)
    }

    /**
     * Children are added in this order, so the placeholder is drawn last, over the text view it
     * shares space with.
     */
    init {
        addView(clearButton)
        addView(titleView)
        addView(textView)
        addView(placeholderView)

        // A tap anywhere in the row focuses the editor, which in turn brings up the keyboard
        // through handleFocusChanged.
        setOnClickListener {
            textView.requestFocus()
        }

        textView.onFocusChangeListener = OnFocusChangeListener { _: View?, _: Boolean ->
            handleFocusChanged()
        }
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                handleTextChanged()
            }
        })
        textView.setOnEnterListener {
            handleOnInputEnter()
        }
        clearButton.setOnClickListener {
            // selfChangeText stays false here, so a change caused by clearing is handed to
            // textChangedListener like a user edit.
            textView.setTextAndMoveCursor("")
        }

        // Listeners are attached first, then the defaults of textStyle, returnKeyStyle and enabled
        // state are applied by hand, because property defaults skip their setters.
        textView.inputType = textStyle.inputType
        updateTextViewImeOptions()
        updateDrawableState()
        updateFilters()
    }

    private fun updateTextViewImeOptions() {
        // The old action bits are cleared and the new flags ORed onto the remaining options.
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen editor in landscape.
        textView.imeOptions = (textView.imeOptions and EditorInfo.IME_MASK_ACTION.inv()) or
                returnKeyStyle.imeOption or
                EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }

    /**
     * The row does not scroll, so children may show pressed state at once.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Reads isEnabled after the super call so the text view mirrors the state actually stored;
        // the value text colour is then switched to its disabled variant or back.
        textView.isEnabled = isEnabled
        updateDrawableState()
    }

    private fun updateDrawableState() {
        textView.setTextColor(context.sheetFieldValueColor(!isEnabled))
    }

    /**
     * Focus is cleared before the handler runs, so the keyboard and clear button are already
     * hidden when returnEventHandler sees the event.
     */
    private fun handleOnInputEnter() {
        textView.clearFocus()
        returnEventHandler?.invoke()
    }

    private fun handleFocusChanged() {
        // On gaining focus the keyboard is shown and the clear button appears only if there is
        // text; losing focus hides both.
        if (textView.isFocused) {
            textView.showSoftKeyboard()

            // Clear button
            clearButton.visibility = if (textView.string.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        } else {
            textView.hideSoftKeyboard()

            // Clear button
            clearButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Called from afterTextChanged for every edit, including those from the text setter and from
     * the clear button.
     */
    private fun handleTextChanged() {
        // Placeholder
        placeholderView.visibility = if (textView.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE

        // Clear button
        if (textView.isFocused) {
            clearButton.visibility = if (textView.string.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }

        // Changes made through the text setter stop here, after the visibility updates.
        if (selfChangeText) {
            return
        }
        textChangedListener?.invoke(textView.text?.toString())
    }

    /**
     * Rebuilds the whole filter array from textStyle, so calling it again replaces earlier filters
     * instead of stacking them.
     */
    private fun updateFilters() {
        val filters = mutableListOf<InputFilter>()

        // Return event filter
        val returnEventFilter = InputFilter { source: CharSequence, _: Int, _: Int, _: Spanned?, _: Int, _: Int ->
            if (source.contains(System.lineSeparator())) {
                handleOnInputEnter()
                ""
            } else {
                null
            }
        }
        filters.add(returnEventFilter)

        // Style specific filter
        when (textStyle) {
            SheetFieldTextStyle.NUMBER -> {
                // Number filter
                val numberFilter = InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                    val text = dest.replaceRange(dstart, dend, source.subSequence(start, end))
                    // Digit count, or null when the text has anything but digits
                    val length = if (text.all { it.isDigit() }) text.length else null
                    // Allows only digits and at most 9 of them: with 8 digits present, typing one
                    // more gives 9 and is kept, while a tenth gives length 10 and is rejected.
                    // Empty text passes because all() is true for it.
                    if (length == null || length >= 10) "" else null
                }
                filters.add(numberFilter)
            }
            SheetFieldTextStyle.CURRENCY -> {
                // Currency filter
                val currencyFilter = InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                    val text = dest.replaceRange(dstart, dend, source.subSequence(start, end))
                    if (text.isSuitableForCurrency()) null else ""
                }
                filters.add(currencyFilter)
            }
            SheetFieldTextStyle.DECIMAL -> {
                // Decimal filter
                val numberFilter = InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                    val text = dest.replaceRange(dstart, dend, source.subSequence(start, end))
                    if (text.isSuitableForDecimal()) null else ""
                }
                filters.add(numberFilter)
            }
            else -> {}
        }

        textView.filters = filters.toTypedArray()
    }

    /**
     * Worked example: width 400 with padding 16+16 gives boundsWidth 368; bounds inset width 12 on
     * each side leaves 344; a 40-wide clear button and spacing 8 leave contentWidth 296.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)

        val paddingHorizontal = paddingLeft + paddingRight
        val paddingVertical = paddingTop + paddingBottom

        val boundsWidth = max(measureWidth - paddingHorizontal, 0)
        val boundsHeight = max(measureHeight - paddingVertical, 0)

        val boundsInsets = context.sheetFieldLayoutBoundsInsets
        val valueSpacing = context.sheetFieldLayoutValueSpacing

        // Calculate value block size
        val valueBlockWidth = max(boundsWidth - (boundsInsets.width + boundsInsets.width), 0)
        val valueBlockHeight = max(boundsHeight - (boundsInsets.height + boundsInsets.height), 0)

        // Measure clear button
        val clearButtonWidthMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val clearButtonHeightMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        clearButton.measure(clearButtonWidthMeasure, clearButtonHeightMeasure)

        // Calculate contentWidth
        val contentWidth = valueBlockWidth - (clearButton.measuredWidth + valueSpacing.width)

        // Measure title
        val titleWidthMeasure = makeAtMostMeasureSpec(contentWidth)
        val titleHeightMeasure = makeAtMostMeasureSpec(valueBlockHeight)
        titleView.measure(titleWidthMeasure, titleHeightMeasure)

        // Measure text
        val textHeight = max(
            valueBlockHeight - (titleView.measuredHeight + valueSpacing.height),
            0
        )
        // The editor gets exactly contentWidth, so the text block is as wide as the content area;
        // title and placeholder only wrap up to it.
        val textWidthMeasure = makeExactlyMeasureSpec(contentWidth)
        val textHeightMeasure = makeAtMostMeasureSpec(textHeight)
        textView.measure(textWidthMeasure, textHeightMeasure)

        // Measure placeholder
        val placeholderWidthMeasure = makeAtMostMeasureSpec(contentWidth)
        val placeholderHeightMeasure = makeAtMostMeasureSpec(textHeight)
        placeholderView.measure(placeholderWidthMeasure, placeholderHeightMeasure)

        // Calculate text block size
        val textBlockWidth = max(
            max(textView.measuredWidth, placeholderView.measuredWidth),
            titleView.measuredWidth
        )
        // Text and placeholder overlap in the same slot, so only the taller of the two counts,
        // stacked under the title and spacing.
        val textBlockHeight = max(
            textView.measuredHeight,
            placeholderView.measuredHeight
        ) + (valueSpacing.height + titleView.measuredHeight)

        // Calculate content size
        val width = textBlockWidth + (clearButton.measuredWidth) + valueSpacing.width
        val height = textBlockHeight

        // Calculate bounds size
        val boundsFittedWidth = width + boundsInsets.width + boundsInsets.width
        val boundsFittedHeight = height + boundsInsets.height + boundsInsets.height

        // Calculate view size
        val fittedWidth = paddingLeft + boundsFittedWidth + paddingRight
        val fittedHeight = paddingTop + boundsFittedHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(fittedWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(fittedHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout repeats the measuring geometry in dp: rect shrinks by padding, then by the bounds
        // insets.
        val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        rect.inset(
            DPInsets(
                context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
                context.pxToDp(paddingRight), context.pxToDp(paddingBottom)
            )
        )

        val boundsInsets = (context as SceneContext).metric.sheetFieldLayoutBoundsInsets
        val valueSpacing = (context as SceneContext).metric.sheetFieldLayoutValueSpacing
        rect.inset(boundsInsets)

        // Layout clear button
        val clearButtonFrame = rect.copy(
            DPSize(
                clearButton.context.pxToDp(clearButton.measuredWidth),
                clearButton.context.pxToDp(clearButton.measuredHeight)
            )
        )
        // The clear button is pushed to the right edge, and the remaining rect loses its width
        // plus spacing so the title and text stop short of it.
        clearButtonFrame.originX += rect.sizeWidth - clearButtonFrame.sizeWidth
        rect.sizeWidth -= clearButtonFrame.sizeWidth + valueSpacing.width

        // Layout title
        val titleFrame = rect.copy(
            DPSize(
                titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight)
            )
        )
        titleView.layout(titleFrame)

        // Layout text block
        val titleHeight = titleFrame.sizeHeight + valueSpacing.height
        // Moves the rect below the title; example: height 60, title 20, spacing 4 leaves the text
        // area starting 24 lower with height 36.
        rect.originY += titleHeight
        rect.sizeHeight -= titleHeight

        // Text
        val textFrame = rect.copy(
            DPSize(
                textView.context.pxToDp(textView.measuredWidth),
                textView.context.pxToDp(textView.measuredHeight)
            )
        )
        // The editor is centred vertically in the text area: a 30-high editor in 36 gets a 3
        // offset. The placeholder below is centred the same way in the same area.
        textFrame.originY += (rect.sizeHeight - textFrame.sizeHeight) / 2F
        textView.layout(textFrame)

        // Placeholder
        val placeholderFrame = rect.copy(
            DPSize(
                placeholderView.context.pxToDp(placeholderView.measuredWidth),
                placeholderView.context.pxToDp(placeholderView.measuredHeight)
            )
        )
        placeholderFrame.originY += (rect.sizeHeight - placeholderFrame.sizeHeight) / 2F
        placeholderView.layout(placeholderFrame)

        // Layout clear button
        clearButtonFrame.originY = (
            (rect.originY + rect.sizeHeight / 2F) -
            clearButtonFrame.sizeHeight / 2F
        )
        clearButton.layout(clearButtonFrame)
    }
}
