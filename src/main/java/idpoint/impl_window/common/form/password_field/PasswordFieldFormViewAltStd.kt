/*
 * Builds a password form field from four stacked children: a framed background, a reveal button on
 * the right, a single-line masked edit text, and a centered placeholder label drawn over it. Focus
 * drives which child shows. While the edit text has focus, the placeholder is hidden and the
 * reveal button appears only when there is text. Without focus, the reveal button is hidden and
 * the placeholder shows only for empty text. User edits reach passwordChangedListener through a
 * TextWatcher, unless the password setter made the change. onMeasure sizes the edit text first and
 * derives the placeholder and frame from it; onLayout then centers everything in dp rectangles.
 */
package idpoint.impl_window.common.form.password_field

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.formFieldTextAppearance
import idpoint.impl_window.common.form.layoutFormFieldHeightAltStd
import idpoint.impl_window.common.form.layoutFormItemContentInsets
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.form.helper.InputFrameViewAltStd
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
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.setPasswordVisible
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setOnEnterListener
import iit.trustx.helper.setPadding
import iit.trustx.helper.showSoftKeyboard
import iit.trustx.helper.string
import iit.trustx.helper.setTintColor
import iit.trustx.helper.withAlpha
import java.nio.charset.StandardCharsets
import kotlin.math.max

internal class PasswordFieldFormViewAltStd(
    context: Context
) : PasswordFieldFormView(context, null) {

    private val baseView: InputFrameViewAltStd = InputFrameViewAltStd(context)
    private val revealButton: RevealButton = RevealButton(context).apply {
        visibility = View.INVISIBLE
        // Measured only once, here, with unspecified specs, so that onMeasure can read its
        // measuredWidth; onMeasure never measures it again.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }
    private val inputField: AppCompatEditText = AppCompatEditText(context).apply {
        gravity = Gravity.CENTER
        isSingleLine = true
        setTextAppearance(context.formFieldTextAppearance)
        setTextColor(context.textColor())
        background = null
        setTintColor(context.statusColor())
        setPasswordVisible(false)
        isFocusable = true
        setFocusedByDefault(true)

        // Keeps the keyboard from opening a full-screen editor and shows a Done action; pressing
        // it reaches handleOnInputEnter through setOnEnterListener.
        imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
    }
    private val placeholderView: AppCompatTextView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        setTextAppearance(context.formFieldTextAppearance)
        setTextColor(context.statusColor(StatusColor.NONE).withAlpha(0.5f))
    }

    /**
     * Raised only while the password setter writes the text, so that handlePasswordChanged returns
     * early and passwordChangedListener does not fire for changes made in code.
     */
    private var selfChangeValue = false

    override var password: String?
        get() = inputField.string
        set(value) {
            // TextView filters also run on this write, so a value longer than the limit is cut and
            // a non-ASCII value becomes empty.
            selfChangeValue = true
            inputField.string = value
            selfChangeValue = false

            // The setter updates the visibility itself, because the flag makes
            // handlePasswordChanged skip it; the focused and unfocused branches mirror
            // handleFocusChanged.
            if (inputField.isFocused) {
                revealButton.visibility = if (inputField.string.isNullOrEmpty()) View.INVISIBLE
                else View.VISIBLE
            }
            else {
                placeholderView.visibility = if (inputField.string.isNullOrEmpty()) View.VISIBLE
                else View.INVISIBLE
            }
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

    override var enterEventListener: (() -> Unit)? = null

    override var passwordChangedListener: (() -> Unit)? = null


    init {
        addView(baseView)
        addView(revealButton)
        addView(inputField)
        addView(placeholderView)

        minimumHeight = context.layoutFormFieldHeightAltStd
        setPadding(context.layoutFormItemPadding)

        // The filter returns null to accept the inserted text as it is, or "" to drop the whole
        // inserted chunk. For example, pasting "abcé" inserts nothing, not "abc".
        inputField.filters = arrayOf(
            InputFilter.LengthFilter(getMaximumPasswordLength()),
            // Rejects input that contains non-ASCII characters
            InputFilter { source, _, _, _, _, _ ->
                return@InputFilter if (
                    StandardCharsets.US_ASCII.newEncoder().canEncode(source)
                ) null else ""
            }
        )

        // A tap anywhere in the container, padding included, moves focus to the edit text and
        // opens the keyboard.
        setOnClickListener {
            handleRequestFocus()
        }

        inputField.setOnFocusChangeListener { _, _ ->
            handleFocusChanged()
        }

        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?,
                                           start: Int,
                                           count: Int,
                                           after: Int) {}

            override fun onTextChanged(text: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                handlePasswordChanged()
            }
        })

        // The enter action clears focus first, so the focus listener hides the keyboard and
        // restores the placeholder before enterEventListener runs.
        inputField.setOnEnterListener(::handleOnInputEnter)

        revealButton.revealHandler = ::handleReveal
    }


    /**
     * Runs after every text change. For a user edit it updates the reveal button and notifies
     * passwordChangedListener.
     */
    private fun handlePasswordChanged() {
        if (selfChangeValue) return

        if (inputField.isFocused) {
            revealButton.visibility = if (inputField.string.isNullOrEmpty()) View.INVISIBLE
            else View.VISIBLE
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
     * Each focus change ends by masking the text again, so revealed text never stays visible after
     * focus leaves or returns.
     */
    private fun handleFocusChanged() {
        val focused = inputField.isFocused

        if (focused) {
            inputField.showSoftKeyboard()

            baseView.isSelected = true

            revealButton.visibility = if (inputField.string.isNullOrEmpty()) View.INVISIBLE
            else View.VISIBLE

            placeholderView.visibility = View.INVISIBLE
        }
        else {
            inputField.hideSoftKeyboard()

            placeholderView.visibility = if (inputField.string.isNullOrEmpty()) View.VISIBLE
            else View.INVISIBLE

            revealButton.visibility = View.INVISIBLE

            baseView.isSelected = false
        }

        inputField.setPasswordVisible(false)
    }

    /**
     * Reveal requests are ignored unless the field is focused and has text; the button is hidden
     * in both of those other cases anyway.
     */
    private fun handleReveal(reveal: Boolean) {
        if (!inputField.isFocused) return
        if (inputField.string.isNullOrEmpty()) return
        inputField.setPasswordVisible(reveal)
    }


    //// View

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        // The context must be a SceneContext; the cast throws otherwise.
        val metric = (context as SceneContext).metric
        val width = context.dpToPx(when (metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        })

        // Usable width is the given size minus horizontal padding, floored at 0, then capped at
        // the metric width. Example: 1000 px given, 32 px padding on each side, and 320 dp at
        // density 2 (640 px) gives f0w = 936 and w = 640.
        val f0w = max(sizeWidth - (paddingLeft + paddingRight), 0)
        val w = when {
            f0w <= width -> f0w
            else -> width
        }

        val f0h = max(sizeHeight - (paddingTop + paddingBottom), 0)

        val baseViewContentInsets = context.layoutFormItemContentInsets

        // Twice the sum inset.width + button width + inset.width is reserved, so that text stays
        // centered even though the button sits on one side only. Example: w = 640, inset 16 and
        // button 48 give 640 − 2·80 = 480.
        val inputFieldMeasureSpecWidth = makeExactlyMeasureSpec(
            w - ((baseViewContentInsets.width + revealButton.measuredWidth + baseViewContentInsets.width) * 2)
        )
        val inputFieldMeasureSpecHeight = makeAtMostMeasureSpec(
            f0h - (baseViewContentInsets.height + baseViewContentInsets.height)
        )
        inputField.measure(inputFieldMeasureSpecWidth, inputFieldMeasureSpecHeight)

        // The placeholder gets exactly the edit text's measured size, so the two overlap exactly
        // and the placeholder can stand in for empty text.
        val placeholderViewMeasureSpecWidth = makeExactlyMeasureSpec(
            inputField.measuredWidth
        )
        val placeholderViewMeasureSpecHeight = makeExactlyMeasureSpec(
            inputField.measuredHeight
        )
        placeholderView.measure(placeholderViewMeasureSpecWidth, placeholderViewMeasureSpecHeight)

        val f1w = w
        // Frame height is the taller of the two children plus top and bottom content insets,
        // raised to minimumHeight. Example: child 40, inset 8 gives 56, and with a minimum of 96
        // the result is 96.
        val f1h = max(inputField.measuredHeight, placeholderView.measuredHeight) +
                (baseViewContentInsets.height + baseViewContentInsets.height)
        val h1 = when {
            f1h < minimumHeight -> minimumHeight
            else -> f1h
        }

        val baseViewMeasureSpecWidth = makeExactlyMeasureSpec(
            f1w
        )
        val baseViewMeasureSpecHeight = makeExactlyMeasureSpec(
            h1
        )
        baseView.measure(baseViewMeasureSpecWidth, baseViewMeasureSpecHeight)

        // Padding is added back around the frame, and the result is fitted to the parent's specs.
        val calculatedWidth = paddingLeft + f1w + paddingRight
        val calculatedHeight = paddingTop + h1 + paddingBottom

        val finalWidth = fitSizeToMeasureSpec(calculatedWidth, widthMeasureSpec)
        val finalHeight = fitSizeToMeasureSpec(calculatedHeight, heightMeasureSpec)
        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * This container does not scroll, so children may show their pressed state at once.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp. It starts from the view bounds and shrinks them by the padding.
        var rect0 = DPRect(
            originX = 0f,
            originY = 0f,
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        ).apply {
            inset(
                DPInsets(
                    left = context.pxToDp(paddingLeft),
                    top = context.pxToDp(paddingTop),
                    right = context.pxToDp(paddingRight),
                    bottom = context.pxToDp(paddingBottom)
                )
            )
        }

        val baseViewDP = DPSize(
            width = baseView.context.pxToDp(baseView.measuredWidth),
            height = baseView.context.pxToDp(baseView.measuredHeight)
        )
        // The frame keeps its measured size and is centered in the padded area on both axes.
        val baseViewFrame = rect0.copy(baseViewDP).apply {
            originX += (rect0.sizeWidth - sizeWidth) / 2
            originY += (rect0.sizeHeight - sizeHeight) / 2
        }
        baseView.layout(baseViewFrame)

        val metric = (context as SceneContext).metric
        val contentInsetsDP = metric.layoutFormItemContentInsets
        // rect0 becomes the frame area less the content insets. The insetting changes
        // baseViewFrame only after it has been laid out.
        rect0 = baseViewFrame.apply { inset(contentInsetsDP) }

        val revealButtonDP = DPSize(
            width = revealButton.context.pxToDp(revealButton.measuredWidth),
            height = revealButton.context.pxToDp(revealButton.measuredHeight)
        )
        // The reveal button is aligned to the right edge of the inner area and centered
        // vertically.
        val revealButtonFrame = rect0.copy(revealButtonDP).apply {
            originX += rect0.sizeWidth - sizeWidth
            originY += (rect0.sizeHeight - sizeHeight) / 2
        }
        revealButton.layout(revealButtonFrame)

        // rect0 is shrunk by the content inset plus the button width, matching the room onMeasure
        // reserved, so the edit text and placeholder center clear of the button.
        rect0.inset(contentInsetsDP.width + revealButtonFrame.sizeWidth, 0f)

        val inputFieldDP = DPSize(
            width = inputField.context.pxToDp(inputField.measuredWidth),
            height = inputField.context.pxToDp(inputField.measuredHeight)
        )
        val inputFieldFrame = rect0.copy(inputFieldDP).apply {
            originX += (rect0.sizeWidth - sizeWidth) / 2
            originY += (rect0.sizeHeight - sizeHeight) / 2
        }
        inputField.layout(inputFieldFrame)

        // The edit text's measured size is used, matching how the placeholder was measured.
        val placeholderViewDP = DPSize(
            width = inputField.context.pxToDp(inputField.measuredWidth),
            height = inputField.context.pxToDp(inputField.measuredHeight)
        )
        val placeholderViewFrame = rect0.copy(placeholderViewDP).apply {
            originX += (rect0.sizeWidth - sizeWidth) / 2
            originY += (rect0.sizeHeight - sizeHeight) / 2
        }
        placeholderView.layout(placeholderViewFrame)
    }

    /**
     * Enabled state passes to each child. The frame takes it as isDisabled, while the edit text
     * and placeholder dim to half alpha when disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        baseView.isDisabled = !this.isEnabled

        revealButton.isEnabled = this.isEnabled

        inputField.isEnabled = this.isEnabled
        inputField.alpha = if (this.isEnabled) 1f else 0.5f

        placeholderView.alpha = if (this.isEnabled) 1f else 0.5f
    }
}
