/*
 * A numeric form field built from a frame, a clear button, an edit field, a slots overlay and a
 * placeholder, all stacked in one area. Typed, pasted or SMS-retrieved text flows through
 * processNumericValue, is written back into inputField, and is then rendered through the template
 * into slotsView by updateVisibleText before numericChangedListener is told. Two flags,
 * selfChangeNumeric and innerNumericUpdate, stop programmatic writes from re-entering the text
 * watcher or firing the listener. Autofill requests and SMS retrieval are started or stopped from
 * the numeric type, focus, enabled state and window attachment, so each of those changes must call
 * back into updateAutofill or updateSmsRetrieving.
 */
package idpoint.impl_window.common.form.numeric_field

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.PopupMenu
import android.widget.TextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.FormNumericType
import idpoint.impl_window.common.form.formFieldTextAppearance
import idpoint.impl_window.common.form.layoutFormFieldHeightAltStd
import idpoint.impl_window.common.form.layoutFormItemContentInsets
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.form.helper.ClearButton
import idpoint.impl_window.common.form.helper.InputFrameViewAltStd
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import iit.trustlib.helper.NumericTemplateOption
import iit.trustlib.helper.filteredByTemplate
import iit.trustlib.helper.templatedBy
import iit.trustservice.smsretrieving.retrieveSms
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.async
import iit.trustx.helper.dpToPx
import iit.trustx.helper.extractSmsCodeWithTemplate
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.string
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setOnEnterListener
import iit.trustx.helper.setPadding
import iit.trustx.helper.setTextAndMoveCursor
import iit.trustx.helper.showSoftKeyboard
import iit.trustx.helper.toRuphone
import iit.trustx.helper.withAlpha
import iit.trustx.view.SlotsTextView
import java.util.EnumSet
import kotlin.math.max

class NumericFieldFormViewAltStd(context: Context) : NumericFieldFormView(context) {
    /**
     * Changing the type first refreshes autofill hints and SMS retrieval; for RUPHONE it then
     * assigns the phone template, which through the template setter also empties the current text.
     */
    override var numericType: FormNumericType = FormNumericType.ANY
        set(value) {
            field = value

            updateNumericType()

            if (value == FormNumericType.RUPHONE) {
                this.template = "+7 (XXX) XXX-XX-XX"
            }
        }

    /**
     * Any template change empties the input, because text filtered for the old template may not
     * fit the new one.
     */
    override var template: CharSequence = ""
        set(value) {
            // With this flag set, the clearing below still runs through handleNumericChanged for
            // redraw, but numericChangedListener is not invoked.
            selfChangeNumeric = true

            field = value
            inputField.setTextAndMoveCursor("")

            selfChangeNumeric = false
        }

    /**
     * The getter returns the processed text held by inputField, which can differ from the last
     * value assigned, since the setter's text is normalized by handleNumericChanged.
     */
    override var numeric: String?
        get() {
            return inputField.text?.toString()
        }
        set(value) {
            // Programmatic assignment suppresses numericChangedListener; only user edits, the
            // clear button and pasteText notify it.
            selfChangeNumeric = true

            inputField.setTextAndMoveCursor(value)

            selfChangeNumeric = false
        }

    override var placeholder: String?
        get() {
            return placeholderView.text?.toString()
        }
        set(value) {
            placeholderView.text = value
        }

    override var enterEventListener: (() -> Unit)? = null
    override var numericChangedListener: (() -> Unit)? = null

    private val baseView = InputFrameViewAltStd(context).also { view ->
        view.isLongClickable = false
    }
    /**
     * inputField receives the raw digits; IME_ACTION_DONE gives the keyboard a done key, and
     * IME_FLAG_NO_EXTRACT_UI keeps the full-screen extract editor from covering the slots overlay
     * in landscape.
     */
    private val inputField = BlankEditText(context).also { view ->
        view.gravity = Gravity.CENTER
        view.setSingleLine()
        view.setTextAppearance(context.formFieldTextAppearance)

        view.inputType = InputType.TYPE_CLASS_NUMBER
        view.isFocusable = true
        view.isFocusedByDefault = true

        view.imeOptions = view.imeOptions or
            EditorInfo.IME_ACTION_DONE or
            EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }
    /**
     * slotsView shows the templated form of inputField's text, filling unentered positions with
     * the padding glyph.
     */
    private val slotsView = SlotsTextView(context).also { view ->
        view.textAppearance = context.formFieldTextAppearance
        view.textColor = context.textColor()
        view.tintColor = context.statusColor()
        view.paddedGlyph = '_'
    }
    private val placeholderView = TextView(context).also { view ->
        view.gravity = Gravity.CENTER
        view.ellipsize = TextUtils.TruncateAt.END
        view.setSingleLine()
        view.setTextAppearance(context.formFieldTextAppearance)
        // The placeholder uses the neutral status color at half alpha and is visible only while
        // the field is empty and unfocused.
        view.setTextColor(context.statusColor(StatusColor.NONE).withAlpha(0.5f))
    }

    /**
     * The clear button is measured once here with unspecified specs, because onMeasure reads its
     * measuredWidth to reserve space but never measures it again.
     */
    private val clearButton = ClearButton(context).also { view ->
        view.visibility = View.INVISIBLE
        view.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
    }

    /**
     * True while the template or numeric setters write text; it only blocks numericChangedListener
     * and does not skip reformatting.
     */
    private var selfChangeNumeric = false
    /**
     * True while a reformatted value is written back into inputField, so the resulting
     * afterTextChanged call returns at once instead of recursing.
     */
    private var innerNumericUpdate = false

    override var isFired: Boolean
        get() {
            return baseView.isFired
        }
        set(value) {
            baseView.isFired = value
        }

    /**
     * Non-null exactly while SMS retrieval is running; closing it stops the retrieval.
     */
    private var smsRetrieving: AutoCloseable? = null

    /**
     * Created once and reused, so the same instance is passed to both registerCallback and
     * unregisterCallback.
     */
    private var autofillCallback: AutofillManager.AutofillCallback? = null
    /**
     * Marks an active autofill session between a request on focus and its cancellation on blur or
     * detach.
     */
    private var autofillRequested = false
    /**
     * Counts retries after unavailable-input events; it is reset to zero only when the session
     * ends.
     */
    private var autofillRequestAttempts = 0
    /**
     * Handle of the single pending retry, closed whenever a newer retry is scheduled or the
     * session ends.
     */
    private var autofillRequestTimeout: AutoCloseable? = null

    init {
        // Children are drawn in the order they are added, so slotsView and placeholderView are
        // painted over inputField.
        addView(baseView)
        addView(clearButton)
        addView(inputField)
        addView(slotsView)
        addView(placeholderView)

        minimumHeight = context.layoutFormFieldHeightAltStd
        setPadding(context.layoutFormItemPadding)

        // A tap anywhere on the form focuses the input and raises the keyboard, even outside the
        // edit field's bounds.
        setOnClickListener {
            handleRequestFocus()
        }
        setOnLongClickListener {
            handlePopupMenuShowing()
            true
        }

        inputField.setOnFocusChangeListener { _, _ ->
            handleFocusChanged()
        }
        // Only afterTextChanged is handled, so every edit, including programmatic ones, reaches
        // handleNumericChanged once the text is final.
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                handleNumericChanged()
            }
        })
        inputField.setOnEnterListener {
            handleOnInputEnter()
        }

        // Clearing goes through the text watcher with selfChangeNumeric false, so it does notify
        // numericChangedListener.
        clearButton.setOnClickListener {
            inputField.setTextAndMoveCursor("")
        }
    }

    private fun handleOnInputEnter() {
        // Focus is cleared before the listener runs, so handleFocusChanged has already hidden the
        // keyboard and cancelled autofill when the listener reacts.
        inputField.clearFocus()
        enterEventListener?.invoke()
    }

    private fun handleRequestFocus() {
        inputField.requestFocus()
        inputField.showSoftKeyboard()
    }

    /**
     * The callback ignores its arguments and reads inputField.isFocused directly, so focused and
     * unfocused states are handled symmetrically here.
     */
    private fun handleFocusChanged() {
        if (inputField.isFocused) {
            inputField.showSoftKeyboard()

            baseView.isSelected = true
            slotsView.isSelected = true

            // On focus the clear button appears only when there is text to clear, and the
            // placeholder always hides so the slot glyphs can show.
            clearButton.visibility = if (inputField.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            placeholderView.visibility = View.INVISIBLE
        } else {
            inputField.hideSoftKeyboard()

            // On blur the placeholder returns only for an empty field; a non-empty value stays
            // visible through slotsView.
            placeholderView.visibility = if (inputField.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
            clearButton.visibility = View.INVISIBLE
            slotsView.isSelected = false
            baseView.isSelected = false
        }

        // Focus starts or ends the autofill session, and the visible text is redrawn because the
        // padding glyph depends on focus.
        updateAutofill(isAttachedToWindow)
        updateVisibleText()
    }

    private fun updateNumericType() {
        updateAutofillSettings()
        updateSmsRetrieving(isAttachedToWindow)
    }

    /**
     * ANY opts the field out of autofill; the phone types and SMS_CODE opt in with the matching
     * hint so the service can offer a suitable value.
     */
    private fun updateAutofillSettings() {
        when (numericType) {
            FormNumericType.ANY -> {
                inputField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                inputField.setAutofillHints()
            }

            FormNumericType.PHONE, FormNumericType.RUPHONE -> {
                inputField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
                inputField.setAutofillHints("phoneNumber")
            }

            FormNumericType.SMS_CODE -> {
                inputField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
                inputField.setAutofillHints("smsOTPCode")
            }
        }
    }

    private fun updateAutofill(attachedToWindow: Boolean) {
        // With no SIM present autofill is neither requested nor cancelled, so the whole session
        // logic is skipped.
        if (TelephonyManager.SIM_STATE_ABSENT == (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState) {
            return
        }
        
        val autofillManager = context.getSystemService(AutofillManager::class.java) ?: return

        if (autofillCallback == null) {
            autofillCallback = object : AutofillManager.AutofillCallback() {
                override fun onAutofillEvent(view: View, event: Int) {
                    super.onAutofillEvent(view, event)

                    // Only an unavailable-input event during an active session leads to a retry;
                    // every other event is ignored.
                    if (event != AutofillManager.AutofillCallback.EVENT_INPUT_UNAVAILABLE) {
                        return
                    }

                    if (!autofillRequested) {
                        return
                    }

                    val af = context.getSystemService(AutofillManager::class.java)
                        ?.takeIf { it.isAutofillSupported && it.isEnabled }
                        ?: return

                    // Any earlier pending retry is closed first, so at most one retry is ever
                    // scheduled.
                    autofillRequestTimeout?.close()

                    // The counter reaches 1 and 2 on the first two unavailable events, each
                    // scheduling a retry; the third event reaches 3 and stops, so there are at
                    // most two retries per focus session.
                    autofillRequestAttempts += 1
                    if (autofillRequestAttempts >= 3) {
                        return
                    }

                    // Retry the autofill request after a short delay
                    autofillRequestTimeout = async(delay = 2f) {
                        autofillRequestTimeout = null

                        // Cancelling before requesting again makes the service start a fresh fill
                        // for inputField rather than reuse the failed one.
                        af.cancel()
                        af.requestAutofill(inputField)
                    }
                }
            }
        }

        // A request is made once per focus session while attached; repeated focus callbacks return
        // early because autofillRequested is already set.
        if (inputField.isFocused && attachedToWindow) {
            if (autofillRequested) {
                return
            }

            autofillRequested = true
            autofillManager.registerCallback(autofillCallback)
            autofillManager.requestAutofill(inputField)
        } else {
            // Teardown runs only for an active session, clearing the pending retry and the counter
            // so the next focus gets a full set of attempts.
            if (!autofillRequested) {
                return
            }

            autofillRequested = false

            autofillRequestTimeout?.close()
            autofillRequestTimeout = null

            autofillRequestAttempts = 0

            autofillManager.unregisterCallback(autofillCallback)
            autofillManager.cancel()
        }
    }

    private fun updateSmsRetrieving(attachedToWindow: Boolean) {
        // Retrieval runs only for SMS_CODE fields that are enabled and attached; the early return
        // keeps repeated calls from opening a second retrieval.
        if (numericType == FormNumericType.SMS_CODE && inputField.isEnabled && attachedToWindow) {
            if (smsRetrieving != null) {
                return
            }

            // A null message is ignored, and a message from which no code can be extracted with
            // the current template pastes nothing.
            smsRetrieving = context.retrieveSms { text ->
                text ?: return@retrieveSms

                text.extractSmsCodeWithTemplate(template)?.let { processedText ->
                    pasteText(processedText)
                }
            }
        } else {
            smsRetrieving?.close()
            smsRetrieving = null
        }
    }

    private fun handleNumericChanged() {
        if (innerNumericUpdate) {
            return
        }

        // The edit field's current contents are normalized; if that changes them, the normalized
        // value is written back under innerNumericUpdate.
        val newNumericValue = inputField.text ?: ""
        val newNumericValueProcessed = processNumericValue(newNumericValue)

        // The values are compared as strings because an Editable and a String with the same
        // characters are not equal as objects.
        if (newNumericValueProcessed.toString() != newNumericValue.toString()) {
            innerNumericUpdate = true
            inputField.setTextAndMoveCursor(newNumericValueProcessed)
            innerNumericUpdate = false
        }

        // Visibility uses the text after any write-back, so a value that normalizes to empty shows
        // the placeholder or hides the clear button.
        if (inputField.isFocused) {
            clearButton.visibility = if (inputField.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        } else {
            placeholderView.visibility = if (inputField.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        }
        updateVisibleText()

        if (selfChangeNumeric) {
            return
        }

        numericChangedListener?.invoke()
    }

    private fun updateVisibleText() {
        // The padding glyph is used only when the field is focused or non-empty; an empty
        // unfocused field yields no slot glyphs, leaving the placeholder alone.
        val paddedGlyph: Char? = if (inputField.isFocused || !inputField.text.isNullOrEmpty()) {
            '_'
        } else null

        val normalizingOptions = EnumSet.of(
            NumericTemplateOption.IGNORE_NON_DIGITS,
            NumericTemplateOption.CUT_IF_SHORTER,
        )

        slotsView.text = inputField.string?.templatedBy(
            template = template,
            options = normalizingOptions,
            padded = paddedGlyph)
        .toString()
    }

    private fun handlePopupMenuShowing() {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The menu is anchored to the whole form, and each item is enabled from the current state
        // when the menu opens.
        PopupMenu(context, this).apply {
            menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, context.resources.getString(android.R.string.copy)).also { menuItem ->
                menuItem.isEnabled = !(inputField.text.isNullOrEmpty())
                menuItem.setOnMenuItemClickListener {
                    copyToClipboard(clipboardManager)
                    true
                }
            }
            menu.add(Menu.NONE, android.R.id.paste, Menu.NONE, context.resources.getString(android.R.string.paste)).also { menuItem ->

                val clipboardHasText = clipboardManager.primaryClip?.let { clip ->
                    if (clip.itemCount > 0) clip else null
                }?.let { clip ->
                    clip.getItemAt(0)?.text?.toString()
                }.isNullOrEmpty().not()

                menuItem.isEnabled = clipboardHasText
                menuItem.setOnMenuItemClickListener {
                    pasteFromClipboard(clipboardManager)
                    true
                }
            }

            show()
        }
    }

    /**
     * The raw edit-field text is copied, not the templated form shown in slotsView; an empty field
     * copies nothing.
     */
    private fun copyToClipboard(clipboard: ClipboardManager) {
        val text = inputField.text?.let { text ->
            if (text.isEmpty()) {
                null
            } else {
                text
            }
        } ?: return

        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * Only the first clip item is pasted, and empty text is ignored so the current value stays
     * unchanged.
     */
    private fun pasteFromClipboard(clipboard: ClipboardManager) {
        val text = clipboard.primaryClip?.let { clip ->
            if (clip.itemCount > 0) clip else null
        }?.let { clip ->
            clip.getItemAt(0)?.text?.toString()
        }?.let { text ->
            if (text.isEmpty()) {
                null
            } else {
                text
            }
        } ?: return

        pasteText(text)
    }

    /**
     * The watcher is bypassed through innerNumericUpdate, so this method repeats its visibility
     * and redraw steps itself and then notifies numericChangedListener even when the text did not
     * change.
     */
    private fun pasteText(text: String) {
        val newNumericValueProcessed = processNumericValue(text)
        innerNumericUpdate = true
        inputField.setTextAndMoveCursor(newNumericValueProcessed)
        innerNumericUpdate = false

        if (inputField.isFocused) {
            clearButton.visibility = if (inputField.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        } else {
            placeholderView.visibility = if (inputField.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        }
        updateVisibleText()

        numericChangedListener?.invoke()
    }

    /**
     * For RUPHONE the phone reformatting is tried first; when it returns null the value falls back
     * to filtering by the template, the same path every other type uses.
     */
    private fun processNumericValue(newNumericValue: CharSequence): CharSequence {
        if (numericType == FormNumericType.RUPHONE) {
            val reformatted = newNumericValue.toRuphone(false)
            if (reformatted != null) {
                return reformatted
            }
        }

        return newNumericValue.filteredByTemplate(template)
    }

    override fun setEnabled(enabled: Boolean) {
        // The state is read back through isEnabled after super has applied it, so every child is
        // set to the same final value.
        super.setEnabled(enabled)
        baseView.isDisabled = !isEnabled

        clearButton.isEnabled = isEnabled
        inputField.isEnabled = isEnabled

        if (isEnabled) {
            placeholderView.alpha = 1f
            slotsView.alpha = 1f
        } else {
            // When disabled, only the overlay views are dimmed to half alpha; the frame shows its
            // own disabled state instead.
            placeholderView.alpha = 0.5f
            slotsView.alpha = 0.5f
        }

        // Disabling stops SMS retrieval and re-enabling restarts it when attached, since retrieval
        // requires an enabled input.
        updateSmsRetrieving(isAttachedToWindow)
    }

    /**
     * Returning false shows children's pressed state at once instead of waiting for a possible
     * scroll.
     */
    override fun shouldDelayChildPressedState() = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Attachment resumes autofill only if the input is already focused, and starts SMS
        // retrieval when the type and enabled state allow it.
        updateAutofill(true)
        updateSmsRetrieving(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Detachment ends any autofill session and closes SMS retrieval, so no callback outlives
        // the window.
        updateAutofill(false)
        updateSmsRetrieving(false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)

        // The metric selects a width cap in dp that the usable width cannot exceed, however wide
        // the spec is.
        val minWidthRefHorz = when ((context as SceneContext).metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }
        val maxWidth = context.dpToPx(minWidthRefHorz)

        // For example, with maxWidth 1110 and a 1200 spec with 32 of padding on each side,
        // baseWidth is 1136 and is capped to 1110.
        var baseWidth = max(measureWidth - (paddingLeft + paddingRight), 0)
        if (baseWidth > maxWidth) {
            baseWidth = maxWidth
        }
        val availableHeight = max(measureHeight - (paddingTop + paddingBottom), 0)
        val contentInsets = context.layoutFormItemContentInsets

        // Room for the clear button and its insets is taken from both sides, so the input stays
        // centered; with insets 16 and a 48-wide button, 1110 becomes 950.
        val contentAvailableWidth = baseWidth - (contentInsets.width + clearButton.measuredWidth + contentInsets.width) * 2
        val contentAvailableHeight = availableHeight - (contentInsets.height + contentInsets.height)

        inputField.measure(
            makeExactlyMeasureSpec(contentAvailableWidth),
            makeAtMostMeasureSpec(contentAvailableHeight),
        )
        slotsView.measure(
            makeAtMostMeasureSpec(contentAvailableWidth),
            makeAtMostMeasureSpec(contentAvailableHeight),
        )
        placeholderView.measure(
            makeAtMostMeasureSpec(contentAvailableWidth),
            makeAtMostMeasureSpec(contentAvailableHeight),
        )

        // Height comes from the taller of the input and the placeholder plus top and bottom
        // insets, raised to minimumHeight; slotsView's height does not count.
        val baseHeight = (max(inputField.measuredHeight, placeholderView.measuredHeight) + (contentInsets.height + contentInsets.height)).let { height ->
            if (height < minimumHeight) {
                minimumHeight
            } else {
                height
            }
        }

        // The frame is given the exact capped size, and onLayout positions every other child
        // relative to it.
        baseView.measure(
            makeExactlyMeasureSpec(baseWidth),
            makeExactlyMeasureSpec(baseHeight)
        )

        setMeasuredDimension(
            fitSizeToMeasureSpec(baseWidth + paddingLeft + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(baseHeight + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp; the padded rect is what the frame is centered in, which matters when
        // the width cap leaves horizontal slack.
        val rect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height),
        )
        rect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom),
            )
        )

        val contentBoundsRect = rect.copy(
            DPSize(
                baseView.context.pxToDp(baseView.measuredWidth),
                baseView.context.pxToDp(baseView.measuredHeight),
            )
        )
        contentBoundsRect.originX += (rect.sizeWidth - contentBoundsRect.sizeWidth) / 2f
        contentBoundsRect.originY += (rect.sizeHeight - contentBoundsRect.sizeHeight) / 2f
        baseView.layout(contentBoundsRect)

        val contentInsets = ((context as SceneContext).metric).layoutFormItemContentInsets
        // After insetting, contentBoundsRect is the inner area shared by the clear button and the
        // three stacked views.
        contentBoundsRect.inset(contentInsets)

        val clearButtonRect = contentBoundsRect.copy(
            DPSize(
                clearButton.context.pxToDp(clearButton.measuredWidth),
                clearButton.context.pxToDp(clearButton.measuredHeight),
            )
        )
        // The clear button is right-aligned and vertically centered in the inner area.
        clearButtonRect.originX += contentBoundsRect.sizeWidth - clearButtonRect.sizeWidth
        clearButtonRect.originY += (contentBoundsRect.sizeHeight - clearButtonRect.sizeHeight) / 2f
        clearButton.layout(clearButtonRect)

        // This mirrors the width reserved in onMeasure, leaving the centered area for the input,
        // placeholder and slots.
        contentBoundsRect.inset(clearButtonRect.sizeWidth + contentInsets.width, 0f)

        val inputFieldRect = contentBoundsRect.copy(
            DPSize(
                inputField.context.pxToDp(inputField.measuredWidth),
                inputField.context.pxToDp(inputField.measuredHeight),
            )
        )
        inputFieldRect.originX += (contentBoundsRect.sizeWidth - inputFieldRect.sizeWidth) / 2f
        inputFieldRect.originY += (contentBoundsRect.sizeHeight - inputFieldRect.sizeHeight) / 2f
        // The input, placeholder and slots views are each centered in the same area, so the slots
        // and placeholder overlay the edit field exactly.
        inputField.layout(inputFieldRect)

        val placeholderRect = contentBoundsRect.copy(
            DPSize(
                placeholderView.context.pxToDp(placeholderView.measuredWidth),
                placeholderView.context.pxToDp(placeholderView.measuredHeight),
            )
        )
        placeholderRect.originX += (contentBoundsRect.sizeWidth - placeholderRect.sizeWidth) / 2f
        placeholderRect.originY += (contentBoundsRect.sizeHeight - placeholderRect.sizeHeight) / 2f
        placeholderView.layout(placeholderRect)

        val slotsRect = contentBoundsRect.copy(
            DPSize(
                slotsView.context.pxToDp(slotsView.measuredWidth),
                slotsView.context.pxToDp(slotsView.measuredHeight),
            )
        )
        slotsRect.originX += (contentBoundsRect.sizeWidth - slotsRect.sizeWidth) / 2f
        slotsRect.originY += (contentBoundsRect.sizeHeight - slotsRect.sizeHeight) / 2f
        // slotsView is laid out last, matching its position above inputField in drawing order.
        slotsView.layout(slotsRect)
    }
}
