/*
 * A password entry field: a single-line ASCII-only text box, a centered placeholder label stacked
 * above it, a reveal button at the right edge and a bordered frame behind them all. User edits
 * reach handlePasswordChanged through a TextWatcher, while the password setter raises
 * selfChangeValue so its own writes are not reported. Focus changes show or hide the soft
 * keyboard, mark the frame as selected, mask the text again and decide whether the reveal button
 * shows. onMeasure reserves the reveal button's room on both sides of the text area, and onLayout
 * uses that reservation to keep the placeholder and text centered.
 */
package idpoint.impl_window.common.form.password_field

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.formFieldTextAppearance
import idpoint.impl_window.common.form.layoutFormFieldHeightAltFns
import idpoint.impl_window.common.form.layoutFormItemContentInsets
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.form.helper.InputFrameViewAltFns
import idpoint.impl_window.common.form.helper.RevealButton
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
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
import iit.trustx.helper.setPadding
import iit.trustx.helper.setPasswordVisible
import iit.trustx.helper.string
import iit.trustx.helper.setTintColor
import iit.trustx.helper.showSoftKeyboard
import java.nio.charset.StandardCharsets
import kotlin.math.max

/**
 * The lint suppression covers the lack of a (Context, AttributeSet) constructor, which XML
 * inflation needs.
 */
@SuppressLint("ViewConstructor")
class PasswordFieldFormViewAltFns(context: Context) : PasswordFieldFormView(context, null) {

    /**
     * When focused, the setter also updates the reveal button, because the watcher skips its own
     * update while selfChangeValue is true.
     */
    override var password: String?
        get() {
            return inputField.string
        }
        set(value) {
            // The TextWatcher fires synchronously inside the assignment, so the flag must be
            // raised before it and cleared after it.
            selfChangeValue = true
            inputField.string = value
            selfChangeValue = false
            if (inputField.isFocused) {
                revealButton.visibility = if (inputField.string.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }

    override var placeholder: String?
        get() {
            return placeholderView.text?.toString()
        }
        set(value) {
            placeholderView.text = value
        }

    /**
     * Stored on the frame view only; this view keeps no copy.
     */
    override var isFired: Boolean
        get() {
            return baseView.isFired
        }
        set(value) {
            baseView.isFired = value
        }

    /**
     * Invoked only for edits made in the field, never for values set through password.
     */
    override var passwordChangedListener: (() -> Unit)? = null

    /**
     * Invoked after focus has been cleared, so the keyboard is already hidden when it runs.
     */
    override var enterEventListener: (() -> Unit)? = null


    private val baseView: InputFrameViewAltFns

    private val revealButton: RevealButton

    private val inputField: AppCompatEditText

    private var selfChangeValue = false

    private val placeholderView: AppCompatTextView


    init {
        baseView = InputFrameViewAltFns(context)

        revealButton = RevealButton(context).apply {
            visibility = View.INVISIBLE
            // Measured once here and never again, so onMeasure and onLayout can rely on its
            // measuredWidth and measuredHeight.
            measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED))
        }

        inputField = AppCompatEditText(context).apply {
            gravity = Gravity.CENTER
            setSingleLine(true)
            setTextAppearance(context.formFieldTextAppearance)
            setTextColor(context.textColor())
            setBackgroundDrawable(null)
            setTintColor(context.statusColor())
            setPasswordVisible(false)
            isFocusable = true
            setFocusedByDefault(true)
            // Keeps the keyboard from switching to full-screen extract mode and shows a Done
            // action key.
            imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        }

        placeholderView = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine(true)
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            setTextColor(context.statusColor(StatusColor.NONE))
        }

        addView(baseView)
        addView(revealButton)
        addView(placeholderView)
        // Child order sets drawing order, so the input field draws above the placeholder and
        // frame.
        addView(inputField)

        clipToPadding = false

        setPadding(context.layoutFormItemPadding)

        minimumHeight = context.layoutFormFieldHeightAltFns

        // The length filter runs first, then the ASCII filter. Returning null keeps the inserted
        // text. Returning "" drops the whole insertion, so pasting "abcé" inserts nothing.
        inputField.filters = arrayOf(
            InputFilter.LengthFilter(getMaximumPasswordLength()),
            InputFilter { source, _, _, _, _, _ ->
                if (StandardCharsets.US_ASCII.newEncoder().canEncode(source))
                    null
                else
                    ""
            }
        )

        // A tap anywhere on the view, padding included, focuses the field.
        setOnClickListener { handleRequestFocus() }

        inputField.setOnFocusChangeListener { _, _ -> this.handleFocusChanged() }

        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                handlePasswordChanged()
            }
        })

        // handleOnInputEnter clears focus, which runs handleFocusChanged and hides the keyboard
        // before enterEventListener is called.
        inputField.setOnEnterListener(this::handleOnInputEnter)

        revealButton.revealHandler = this::handleReveal
    }

    private fun handlePasswordChanged() {
        if (selfChangeValue) {
            return //Changes made through the password setter are not reported.
        }
        // The reveal button is only shown while the field has focus and holds text. Clearing the
        // text hides it again.
        if (inputField.isFocused) {
            revealButton.visibility = if (inputField.string.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
        passwordChangedListener?.invoke()
    }

    private fun handleOnInputEnter() {
        inputField.clearFocus()
        enterEventListener?.invoke()
    }

    private fun handleRequestFocus() {
        inputField.requestFocus()
        inputField.showSoftKeyboard()
    }

    /**
     * This runs on both focus gain and loss. The text is always masked again, so a revealed
     * password never stays visible across a focus change.
     */
    private fun handleFocusChanged() {
        val focused = inputField.isFocused
        if (focused) {
            inputField.showSoftKeyboard()
        } else {
            inputField.hideSoftKeyboard()
        }
        revealButton.visibility = if (focused && inputField.string.isNullOrEmpty().not()) View.VISIBLE else View.INVISIBLE

        baseView.isSelected = focused
        inputField.setPasswordVisible(false)
    }


    /**
     * Called by the reveal button. The request is ignored unless the field is focused and
     * non-empty, which matches when the button is visible.
     */
    internal fun handleReveal(reveal: Boolean) {
        if (inputField.isFocused) {
            if (inputField.string.isNullOrEmpty().not()) {
                inputField.setPasswordVisible(reveal)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = getSize(widthMeasureSpec)
        val sizeHeight = getSize(heightMeasureSpec)

        // The form width is fixed per metric, 320 or 370 dp, converted to pixels. It caps the
        // field width no matter how wide the parent is.
        val formWidth = context.dpToPx((context as SceneContext).let {
            when (it.metric) {
                Metric.NORMAL -> {
                    320f
                }
                Metric.WIDE -> {
                    370f
                }
            }
        })

        // max(…, 0) keeps a parent narrower than the padding from producing a negative width.
        val constrainedWidth = max(sizeWidth - (paddingLeft + paddingRight), 0)

        val usableWidth = if (constrainedWidth > formWidth) formWidth else constrainedWidth

        val constrainedHeight = max(sizeHeight - (paddingTop + paddingBottom), 0)

        val fieldInsets = context.layoutFormItemContentInsets
        // The insets are subtracted twice, once for each side.
        val maximumAreaWidth = usableWidth - (fieldInsets.width + fieldInsets.width)
        val maximumAreaHeight = constrainedHeight - (fieldInsets.height + fieldInsets.height)

        // The reveal button plus one inset is reserved on both sides so the text stays centered.
        // Example: usable 640, inset 10, button 40 gives 640−20−50−50 = 520 for the input.
        val calculatedAreaWidth =
            maximumAreaWidth - (fieldInsets.width + revealButton.measuredWidth) - (fieldInsets.width + revealButton.measuredWidth)

        inputField.measure(makeExactlyMeasureSpec(calculatedAreaWidth), makeAtMostMeasureSpec(maximumAreaHeight))
        // The placeholder gets whatever height the input field leaves over.
        placeholderView.measure(makeAtMostMeasureSpec(calculatedAreaWidth), makeAtMostMeasureSpec(maximumAreaHeight - inputField.measuredHeight))

        // This adds back the same reservations. If the children measured wider than allowed,
        // desiredWidth grows to fit them.
        val contentWidth: Int = max(inputField.measuredWidth, placeholderView.measuredWidth) + (fieldInsets.width + revealButton.measuredWidth) + (fieldInsets.width + revealButton.measuredWidth) + (fieldInsets.width + fieldInsets.width)
        val contentHeight: Int = inputField.measuredHeight + placeholderView.measuredHeight + (fieldInsets.height + fieldInsets.height)

        // desiredWidth is never below usableWidth, so the field fills up to the form width even
        // when its content is narrower.
        val desiredWidth = if (usableWidth < contentWidth) contentWidth else usableWidth
        val desiredHeight = max(contentHeight, minimumHeight)

        // The frame is measured one border thickness larger on each side than the content box.
        // That extra size is not counted in this view's own measured size.
        val border = baseView.borderThicknessF.toInt()
        baseView.measure(
            makeExactlyMeasureSpec(border + desiredWidth + border),
            makeExactlyMeasureSpec(border + desiredHeight + border)
        )

        val contentWidthPx = desiredWidth + paddingLeft + paddingRight
        val contentHeightPx = desiredHeight + paddingTop + paddingBottom

        // fitSizeToMeasureSpec fits the padded size to what the parent's specs allow.
        setMeasuredDimension(fitSizeToMeasureSpec(contentWidthPx, widthMeasureSpec),
            fitSizeToMeasureSpec(contentHeightPx, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout is done in dp: the view's pixel size and padding are converted first, then the
        // content area is inset by the padding.
        val totalArea = DPRect(0.0f, 0.0f, context.pxToDp(width), context.pxToDp(height))
        totalArea.inset(
            DPInsets(context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom))
        )

        val frameRect = totalArea.copy(DPSize(context.pxToDp(baseView.measuredWidth),
            context.pxToDp(baseView.measuredHeight)))
        // The frame is centered in the content area. For an area 300 wide and a frame 280 wide,
        // originX moves by 10.
        frameRect.originX += (totalArea.sizeWidth - frameRect.sizeWidth) / 2
        frameRect.originY += (totalArea.sizeHeight - frameRect.sizeHeight) / 2

        baseView.layout(frameRect)
        // Removing the border and the content insets leaves the inner box used for the reveal
        // button and the text.
        frameRect.inset(baseView.borderThicknessDP, baseView.borderThicknessDP)

        val fieldInsets = (context as SceneContext).metric.layoutFormItemContentInsets
        frameRect.inset(fieldInsets)

        val revealRect = frameRect.copy(DPSize(context.pxToDp(revealButton.measuredWidth),
            context.pxToDp(revealButton.measuredHeight)))
        // The reveal button is right-aligned in the inner box and centered vertically.
        revealRect.originX += frameRect.sizeWidth - revealRect.sizeWidth
        revealRect.originY += (frameRect.sizeHeight - revealRect.sizeHeight) / 2
        revealButton.layout(revealRect)

        // Keep the text area centered by reserving the reveal button's room on both sides.
        frameRect.inset(revealRect.sizeWidth + fieldInsets.width, 0f)

        val placeholderRect = frameRect.copy(DPSize(context.pxToDp(placeholderView.measuredWidth),
            context.pxToDp(placeholderView.measuredHeight)))
        val passwordRect = frameRect.copy(DPSize(context.pxToDp(inputField.measuredWidth),
            context.pxToDp(inputField.measuredHeight)))

        // The placeholder and input form one stack, centered vertically. For a 60-tall box and a
        // 40-tall stack, the stack starts 10 lower.
        val topHeight = passwordRect.sizeHeight + placeholderRect.sizeHeight
        frameRect.originY += (frameRect.sizeHeight - topHeight) / 2
        frameRect.sizeHeight = topHeight



        placeholderRect.originX += (frameRect.sizeWidth - placeholderRect.sizeWidth) / 2
        placeholderRect.originY = frameRect.originY
        placeholderView.layout(placeholderRect)

        passwordRect.originX += (frameRect.sizeWidth - passwordRect.sizeWidth) / 2
        // The input is bottom-aligned in the stack and the placeholder is top-aligned, so the
        // label sits directly above the text.
        passwordRect.originY = frameRect.originY + frameRect.sizeHeight - passwordRect.sizeHeight
        inputField.layout(passwordRect)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // When disabled, the frame is flagged, the reveal button and input are disabled, and the
        // input and placeholder are dimmed to half opacity.
        baseView.isDisabled = this.isEnabled.not()

        revealButton.isEnabled = isEnabled
        inputField.isEnabled = isEnabled
        inputField.alpha = if (isEnabled) 1.0f else 0.5f

        placeholderView.alpha = if (isEnabled.not()) 0.5f else 1.0f
    }

    /**
     * Returning false lets children show their pressed state at once instead of after the delay a
     * scrolling container would use.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
