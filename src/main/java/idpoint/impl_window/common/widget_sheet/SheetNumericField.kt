/*
 * Implements a form-sheet row for entering digits against a template: a title sits on top, and
 * below it an edit field, a slots view, a placeholder and a clear button share one row. Every text
 * change, whether typed, set through `numeric` or `template`, cleared or pasted, is filtered by
 * the template and mirrored into the slots view. Focus decides whether the placeholder or the
 * clear button is shown. `numericChangedListener` is told of user edits but not of changes made
 * through the `numeric` or `template` setters. Measuring relies on the clear button being measured
 * once at construction, and layout works in dp on a shrinking content rectangle.
 */
package idpoint.impl_window.common.widget_sheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.form.helper.ClearButton
import idpoint.impl_window.common.helper.statusColor

import iit.trustlib.helper.NumericTemplateOption
import iit.trustlib.helper.filteredByTemplate
import iit.trustlib.helper.templatedBy
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.string
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setOnEnterListener
import iit.trustx.helper.setTextAndMoveCursor
import iit.trustx.helper.showSoftKeyboard
import iit.trustx.view.SlotsTextView

import java.util.EnumSet

class SheetNumericField(context:Context): ViewGroup(context) {
    private val titleView:AppCompatTextView
    private val inputField:BlankEditText
    private val slotsView: SlotsTextView
    private val placeholderView:TextView
    private val clearButton:ClearButton

    /**
     * Marks the row as fired; it tints the background and the slot text through
     * updateDrawableState. Setting the same value again is ignored, so no redundant redraw
     * happens.
     */
    var isFired:Boolean = false
        set(value) {
            if (value == field) return
            field = value
            updateDrawableState()
        }

    init {
        titleView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            val title_padding = DPInsets()
            setPadding(context.dpToPx(title_padding.left),context.dpToPx(title_padding.top),context.dpToPx(title_padding.right),context.dpToPx(title_padding.bottom))
            setTextAppearance(context.sheetFieldTitleTextAppearance)
            setTextColor(context.sheetFieldTitleColor)
        }
        // The edit field takes number input and sits in the same area as the slots view and the
        // placeholder.
        inputField = BlankEditText(context).apply {
            val value_padding = DPInsets()
            setPadding(context.dpToPx(value_padding.left),context.dpToPx(value_padding.top),context.dpToPx(value_padding.right),context.dpToPx(value_padding.bottom))
            setSingleLine(true)
            setTextAppearance(context.sheetFieldValueTextAppearance)
            inputType = InputType.TYPE_CLASS_NUMBER
            isFocusable = true
        }.also {
            // The slots view shows the templated form of the input, padded with '_' while it is
            // active.
            slotsView = SlotsTextView(context).apply {
                textAppearance = context.sheetFieldValueTextAppearance
                tintColor = context.statusColor()
                paddedGlyph = '_'
            }
            placeholderView = TextView(context).apply {
                val value_padding = DPInsets()
                setPadding(context.dpToPx(value_padding.left),context.dpToPx(value_padding.top),context.dpToPx(value_padding.right),context.dpToPx(value_padding.bottom))
                ellipsize = TextUtils.TruncateAt.END
                setSingleLine(true)
                setTextAppearance(context.sheetFieldValueTextAppearance)
                setTextColor(context.sheetFieldValuePlaceholderColor)
            }
        }
        // Starts invisible and is measured once with UNSPECIFIED specs, because onMeasure reads
        // its measuredWidth without measuring it again.
        clearButton = ClearButton(context).apply {
            visibility = View.INVISIBLE
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }
        addView(titleView)
        addView(clearButton)
        addView(inputField)
        addView(slotsView)
        addView(placeholderView)

        // Returning true consumes the long press, so only the copy/paste popup reacts to it.
        setOnLongClickListener {
            handlePopupMenuShowing()
            true
        }

        // A tap anywhere on the row forwards focus to the edit field and opens the keyboard.
        setOnClickListener {
            handleRequestFocus()
        }

        inputField.setOnFocusChangeListener { _, _ ->
            handleFocusChanged()
        }

        // All text edits flow through handleNumericChanged, including the ones the field makes
        // itself; the guard flags in that method stop loops and unwanted notifications.
        inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                handleNumericChanged()
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        inputField.setOnEnterListener {
            handleOnInputEnter()
        }

        // Clearing goes through the text watcher, so the listener is notified with the emptied
        // value.
        clearButton.setOnClickListener {
            inputField.setTextAndMoveCursor(null)
        }
    }

    var title:String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }
    var placeholder:String?
        get() = placeholderView.text?.toString()
        set(value) {
            placeholderView.text = value
        }

    /**
     * Writes are flagged as self changes, so the text is still filtered and mirrored but
     * numericChangedListener is not invoked.
     */
    var numeric:String?
        get() = inputField.string
        set(value) {
            selfChangeNumeric = true
            inputField.setTextAndMoveCursor(value)
            selfChangeNumeric = false
        }

    /**
     * Changing the template empties the input, because digits filtered under the old template may
     * not fit the new one; the listener is not notified of this clearing.
     */
    var template:String = ""
        set(value) {
            selfChangeNumeric = true
            field = value
            inputField.setTextAndMoveCursor(null)
            selfChangeNumeric = false
        }

    var returnKeyStyle: SheetFieldReturnKeyStyle = SheetFieldReturnKeyStyle.RETURN
        set(value) {
            field = value
            updateInputFieldImeOptions()
        }

    /**
     * Runs after returnKeyStyle has been initialised, since Kotlin runs initializers and init
     * blocks in textual order; the IME options read that value.
     */
    init {
        updateInputFieldImeOptions()

        updateDrawableState()
    }

    var returnEventHandler: (()->Unit)? = null
    var numericChangedListener: ((String?)->Unit)? = null

    /**
     * Passes the enabled state on to the children and recolours the slots for the disabled look.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        clearButton.isEnabled = isEnabled
        inputField.isEnabled = isEnabled
        updateDrawableState()
    }

    /**
     * Clears the old action bits before OR-ing in the new one; otherwise switching styles would
     * combine two action values. The no-extract flag keeps the keyboard from opening a full-screen
     * editor.
     */
    private fun updateInputFieldImeOptions() {
        inputField.imeOptions = inputField.imeOptions.and(EditorInfo.IME_MASK_ACTION.inv())
            .or(returnKeyStyle.imeOption)
            .or(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
    }

    /**
     * When the row is not fired, the background is transparent and the slot colour depends on the
     * enabled state.
     */
    private fun updateDrawableState() {
        setBackgroundColor(if (isFired) context.sheetFieldFiredColor(true) else Color.TRANSPARENT)
        slotsView.textColor = if (isFired) context.sheetFieldFiredColor() else context.sheetFieldValueColor(!isEnabled)
    }

    /**
     * Focus is cleared first, so the focus handler hides the keyboard and restores the placeholder
     * before the return handler runs.
     */
    private fun handleOnInputEnter() {
        inputField.clearFocus()
        returnEventHandler?.invoke()
    }

    private fun handleRequestFocus() {
        inputField.requestFocus()
        inputField.showSoftKeyboard()
    }

    /**
     * When focused, the field shows the keyboard and marks the slots as selected; the clear button
     * appears only if there is text, and the placeholder is hidden. Losing focus reverses this,
     * and the placeholder shows only when the field is empty.
     */
    private fun handleFocusChanged() {
        if (inputField.isFocused) {
            inputField.showSoftKeyboard()
            slotsView.isSelected = true
            clearButton.visibility = if (inputField.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            placeholderView.visibility = View.INVISIBLE
        } else {
            inputField.hideSoftKeyboard()
            placeholderView.visibility = if (inputField.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
            clearButton.visibility = View.INVISIBLE
            slotsView.isSelected = false
        }
        updateVisibleText()
    }

    /**
     * These flags are set while the field changes its own text. innerNumericUpdate skips the
     * nested watcher call entirely, while selfChangeNumeric only suppresses the listener.
     */
    private var innerNumericUpdate: Boolean = false
    private var selfChangeNumeric: Boolean = false
    /**
     * Filters the text by the template and writes it back only if it changed. The write-back fires
     * the watcher again, and innerNumericUpdate turns that nested call into a no-op. Visibility
     * and slots are then refreshed, and finally the listener is notified unless a setter started
     * the change.
     */
    private fun handleNumericChanged() {
        if (innerNumericUpdate) return
        val filtered = inputField.text?.filteredByTemplate(template)
        if (filtered?.toString() != inputField.text?.toString()) {
            innerNumericUpdate = true
            inputField.setTextAndMoveCursor(filtered)
            innerNumericUpdate = false
        }
        if (inputField.isFocused) {
            if (inputField.text.isNullOrEmpty().not()) {
                clearButton.visibility = View.VISIBLE
            } else {
                clearButton.visibility = View.INVISIBLE
            }
        } else {
            placeholderView.visibility = if(inputField.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        }
        updateVisibleText()
        if (selfChangeNumeric) return
        numericChangedListener?.invoke(inputField.string)
    }

    /**
     * When the field is unfocused and empty, nothing is padded, so the placeholder is the only
     * visible text.
     */
    private fun updateVisibleText() {
        // Empty slots are shown only while editing or when some digits are entered
        slotsView.text = inputField.text?.templatedBy(
            template = template,
            options = EnumSet.of(
                NumericTemplateOption.IGNORE_NON_DIGITS,
                NumericTemplateOption.CUT_IF_SHORTER
            ),
            padded = if (inputField.isFocused || inputField.text.isNullOrEmpty().not()) '_' else null
        ).toString()
    }

    /**
     * Copy is enabled only when the field holds text. Paste is enabled only when the first clip
     * item has non-empty text.
     */
    private fun handlePopupMenuShowing() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val popup = PopupMenu(context, this).apply {

            menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, context.resources.getString(android.R.string.copy)).run {
                isEnabled = inputField.text.isNullOrEmpty().not()
                setOnMenuItemClickListener {
                    copyToClipboard(clipboard)
                    true
                }
            }
            menu.add(Menu.NONE, android.R.id.paste, Menu.NONE, context.resources.getString(android.R.string.paste)).run {
                isEnabled = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString().isNullOrEmpty().not()
                setOnMenuItemClickListener {
                    pasteFromClipboard(clipboard)
                    true
                }
            }
        }
        popup.show()
    }

    /**
     * An empty field leaves the clipboard untouched.
     */
    private fun copyToClipboard(clipboard:ClipboardManager) {
        val text = inputField.text.takeIf { it.isNullOrEmpty().not() } ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * Reads only the first clip item and returns on missing or empty text. The text is filtered
     * before it is set, and innerNumericUpdate makes the watcher skip, so this method repeats the
     * visibility and slot updates itself. It then always notifies the listener, even when the
     * filtered result equals the old value.
     */
    private fun pasteFromClipboard(clipboard:ClipboardManager) {
        val pasted = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.let { clip ->
            clip.getItemAt(0)?.let { item ->
                item.text?.toString()
            }
        }.takeIf { it.isNullOrEmpty().not() } ?: return
        val filtered = pasted.filteredByTemplate(template).toString()
        innerNumericUpdate = true
        inputField.setTextAndMoveCursor(filtered)
        innerNumericUpdate = false
        if (inputField.isFocused) {
            if (inputField.text.isNullOrEmpty().not()) {
                clearButton.visibility = View.VISIBLE
            } else {
                clearButton.visibility = View.INVISIBLE
            }
        } else {
            placeholderView.visibility = if(inputField.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        }
        updateVisibleText()
        numericChangedListener?.invoke(inputField.string)
    }

    /**
     * The children are measured inside the padded size minus the bounds on both sides. The title
     * gets the full inner width. The value views share the width that remains after the clear
     * button and spacing, and the height that remains under the title. For example, w=300,
     * bounds.width=16, clear button 40 and spacing 8 give value_width = 300-32-48 = 220.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val w = (width - (paddingLeft + paddingRight)).coerceAtLeast(0)
        val h = (height - (paddingTop + paddingBottom)).coerceAtLeast(0)
        val bounds = context.sheetFieldLayoutBoundsInsets
        val spacing = context.sheetFieldLayoutValueSpacing

        titleView.measure(makeAtMostMeasureSpec(w - (bounds.width * 2)), makeAtMostMeasureSpec(h - (bounds.height * 2)))

        val value_width = w - (bounds.width * 2) - (clearButton.measuredWidth + spacing.width)
        val value_height = h - (bounds.height * 2) - (titleView.measuredHeight + spacing.height)
        inputField.measure(makeExactlyMeasureSpec(value_width), makeAtMostMeasureSpec(value_height))
        slotsView.measure(makeAtMostMeasureSpec(value_width), makeAtMostMeasureSpec(value_height))
        placeholderView.measure(makeAtMostMeasureSpec(value_width), makeAtMostMeasureSpec(value_height))
        // The content width is the widest value view plus the clear button and spacing, but never
        // less than the title width.
        val target_width = maxOf(
            inputField.measuredWidth,
            slotsView.measuredWidth,
            placeholderView.measuredWidth,
        ).let { w ->
            w + clearButton.measuredWidth + spacing.width
        }.coerceAtLeast(titleView.measuredWidth)

        val target_height = maxOf(
            inputField.measuredHeight,
            slotsView.measuredHeight,
            placeholderView.measuredHeight
        ).let { h ->
            h + titleView.measuredHeight + spacing.height
        }

        val measure_width = (bounds.width * 2) + target_width + paddingLeft + paddingRight
        val measure_height = (bounds.height * 2) + target_height + paddingTop + paddingBottom

        // fitSizeToMeasureSpec reconciles the wanted size with the parent's spec.
        setMeasuredDimension(fitSizeToMeasureSpec(measure_width, widthMeasureSpec), fitSizeToMeasureSpec(measure_height, heightMeasureSpec))
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    /**
     * The layout works in dp on contentBounds, which first loses the padding and the bounds insets
     * and is then consumed step by step: the title takes the top, and the clear button takes the
     * trailing end.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val contentBounds = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        val paddingInsets = DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom))
        contentBounds.inset(paddingInsets)

        val metric = (context as SceneContext).metric

        val bounds = metric.sheetFieldLayoutBoundsInsets
        val spacing = metric.sheetFieldLayoutValueSpacing

        contentBounds.inset(bounds)

        // Title on top, the rest of the content goes below it
        contentBounds.copy(
            DPSize(titleView.context.pxToDp(titleView.measuredWidth),titleView.context.pxToDp(titleView.measuredHeight))
        ).run {
            titleView.layout(this)
            // The content area moves down by the title height plus spacing, so later children are
            // placed below the title.
            val offset = sizeHeight + spacing.height
            contentBounds.originY += offset
            contentBounds.sizeHeight -= offset
        }

        // Clear button at the trailing edge, vertically centered
        contentBounds.copy(
            DPSize(clearButton.context.pxToDp(clearButton.measuredWidth),clearButton.context.pxToDp(clearButton.measuredHeight))
        ).run {
            originX += contentBounds.sizeWidth - sizeWidth
            // The button is centred vertically in the remaining area. For example, an area of 60
            // with a button of 24 gives an offset of 18.
            originY += (contentBounds.sizeHeight - sizeHeight)/2
            clearButton.layout(this)
            // The width left over for the value views excludes the button and its spacing.
            contentBounds.sizeWidth -= sizeWidth + spacing.width
        }

        // The edit field, slots and placeholder all start at the same leading edge and overlap,
        // each centred vertically in the remaining area.
        contentBounds.copy(
            DPSize(inputField.context.pxToDp(inputField.measuredWidth),inputField.context.pxToDp(inputField.measuredHeight))
        ).run {
            originY += (contentBounds.sizeHeight - sizeHeight)/2
            inputField.layout(this)
        }
        contentBounds.copy(
            DPSize(slotsView.context.pxToDp(slotsView.measuredWidth),slotsView.context.pxToDp(slotsView.measuredHeight))
        ).run {
            originY += (contentBounds.sizeHeight - sizeHeight)/2
            slotsView.layout(this)
        }
        contentBounds.copy(
            DPSize(placeholderView.context.pxToDp(placeholderView.measuredWidth),placeholderView.context.pxToDp(placeholderView.measuredHeight))
        ).run {
            originY += (contentBounds.sizeHeight - sizeHeight)/2
            placeholderView.layout(this)
        }

    }

    /**
     * Only the left inset is set; it is the bounds width plus the left padding converted to dp, so
     * a separator lines up with the row's content. The other sides keep the DPInsets defaults.
     */
    val preferredSeparatorInsets:DPInsets
        get() {
            val bounds = ((context as SceneContext).metric).sheetFieldLayoutBoundsInsets
            return DPInsets(
                left = bounds.width + DPInsets(
                    context.pxToDp(paddingLeft),
                    context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight),
                    context.pxToDp(paddingBottom),
                ).left,
            )
        }
}
