/*
 * Builds a configurable card row by inflating ViewCard1Binding into this LinearLayout and exposing
 * properties whose setters push text and visibility straight into the bound child views. Most
 * setters store what the view helper returns, so each field holds the flag or text last applied.
 * Several flags depend on each other. Title style and visibility choose between two title views.
 * Subtitle and interlinear visibility combine. Button type and visibility pick one of three
 * buttons, and the counter needs three values. XML attributes are applied once in init through the
 * same setters, and setEnabled hides or restores controls from the stored flags.
 */
package ru.obvera.uikit.view.cards

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewCard1Binding

class Card1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Default upper bound shown as a plain number; larger counter values show the capped
         * string instead.
         */
        private const val MAX_COUNTER_AMOUNT = 99
    }

    /**
     * Declared before the other properties and the init block, so the child views exist when init
     * runs the setters.
     */
    private val binding: ViewCard1Binding =
        ViewCard1Binding.inflate(LayoutInflater.from(context), this, true)

    var title: CharSequence? = ""
        set(value) {
            // Both title views get the same text, so switching style needs no re-copy. A null
            // value leaves both views' text unchanged while the field becomes empty.
            field = setText(binding.titleHeadline, value)
            field = setText(binding.titleCallout, value)
        }
    var isTitleVisible: Boolean = false
        set(value) {
            // Only the view for the current style changes; the other title view keeps its
            // visibility. The guides are refreshed afterwards because they follow the titles'
            // visibility.
            field = (if (isTitleDefaultStyle) binding.titleHeadline else binding.titleCallout).setVisibility(value)
            updateTitleGuidesStates()
        }

    var isTitleDefaultStyle: Boolean = true
        set(value) {
            // When the title is hidden, only the style is stored and no view changes, so the style
            // takes effect on the next isTitleVisible = true. When the title is visible, true
            // shows the headline and hides the callout, and false does the reverse.
            field = if (isTitleVisible) {
                binding.titleCallout.setVisibility(!value)
                value.let { binding.titleHeadline.setVisibility(it) }
            } else value
            updateTitleGuidesStates()
        }

    var isIconVisible: Boolean = false
        set(value) {
            field = binding.icon.setVisibility(value)
        }

    var isArrowVisible: Boolean = false
        set(value) {
            field = binding.arrowIcon.setVisibility(value)
        }

    var isStackShadowVisible: Boolean = false
        set(value) {
            binding.bottomShadow.setVisibility(value)
            field = value
        }

    var subtitleText: CharSequence? = ""
        set(value) {
            field = setText(binding.subtitle, value)
        }
    var isSubtitleVisible: Boolean = false
        set(value) {
            field = binding.subtitleLayout.setVisibility(value)
            // The interlinear line needs both this flag and isInterlinearVisible; for example,
            // subtitle true with interlinear false keeps it GONE.
            binding.interlinear.setVisibility(value && isInterlinearVisible)
        }

    var isInterlinearVisible: Boolean = false
        set(value) {
            // Combines the incoming value with the stored subtitle flag, so whichever of the two
            // is set last recomputes the shared visibility.
            binding.interlinear.setVisibility(value && isSubtitleVisible)
            field = value
        }
    var interlinear: CharSequence? = ""
        set(value) {
            field = setText(binding.interlinear, value)
        }
    var indicatorInterlinear: CharSequence? = ""
        set(value) {
            field = setText(binding.indicatorInterlinear, value)
        }
    var isIndicatorInterlinearVisible: Boolean = false
        set(value) {
            field = binding.indicatorInterlinear.setVisibility(value)
        }

    var buttonText: CharSequence? = ""
        set(value) {
            // The field takes its result from the text button. All three button views get the same
            // text, so changing buttonType keeps it.
            field = setText(binding.textButton.textView, value)
            setText(binding.primaryButton.textView, value)
            setText(binding.secondaryButton.getTextView(), value)
        }
    var buttonType: ButtonType = ButtonType.TEXT
        set(value) {
            field = value
            updateButtonVisibility(value, isButtonVisible)
        }
    var isButtonVisible: Boolean = false
        set(value) {
            field = value
            updateButtonVisibility(buttonType, value)
        }

    /**
     * These initial values are not pushed to the counter view until their setters run, which
     * applyAttrs does.
     */
    var counterBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.circle_background)
        set(value) {
            field = value
            binding.counter.background = value
        }

    var counterTextColor: Int = ContextCompat.getColor(context, R.color.white_text)
        set(value) {
            field = value
            binding.counter.setTextColor(value)
        }

    /**
     * Re-evaluates counter visibility and text; a bound of 1 or less hides the counter whatever
     * its value.
     */
    var counterMaxValue: Int = MAX_COUNTER_AMOUNT
        set(value) {
            field = value
            updateCounterVisibility()
        }

    var counterValue: Int? = null
        set(value) {
            field = value
            updateCounterVisibility()
        }

    var isCounterVisible: Boolean = false
        set(value) {
            field = value
            updateCounterVisibility()
        }

    var isRadioButtonVisible: Boolean = false
        set(value) {
            field = value
            binding.radioButton.setVisibility(value)
            checkSpaceVisibility()
        }

    val radioButton get() = binding.radioButton

    val checkBox get() = binding.checkBox

    var isCheckBoxVisible: Boolean = false
        set(value) {
            field = value
            binding.checkBox.setVisibility(value)
            checkSpaceVisibility()
        }

    var isArrowDown: Boolean = false
        set(value) {
            field = value
            val res = if (value) R.drawable.ic_arrow_down else R.drawable.ic_arrow_right
            binding.arrowIcon.setImageResource(res)
        }

    // region initialization
    init {
        // Attributes are resolved against the theme with no default style resource and applied
        // through the public setters. The TypedArray is then recycled and must not be used
        // afterwards.
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.Card1, defStyleAttr, 0)
            .apply { applyAttrs() }
            .recycle()
    }

    private fun TypedArray.applyAttrs() {
        // setDrawable derives icon visibility from whether src is set, but the isIconVisible
        // attribute assigned below (default true) overrides it.
        setDrawable(getDrawable(R.styleable.Card1_android_src))
        isButtonVisible = getBoolean(R.styleable.Card1_isButtonVisible, false)
        buttonText = getString(R.styleable.Card1_buttonText)
        // getByValue may return null for an unknown integer; in that case the current type, TEXT
        // by default, is kept.
        buttonType = ButtonType.getByValue(getInt(R.styleable.Card1_buttonType, 0)) ?: buttonType
        // getString drops text styling, while getText, used for the subtitle and interlinear
        // texts, keeps spans. A missing attribute gives null, which setText turns into an empty
        // field without touching the view.
        title = getString(R.styleable.Card1_titleText)
        isTitleVisible = getBoolean(R.styleable.Card1_isTitleVisible, true)
        isTitleDefaultStyle = getBoolean(R.styleable.Card1_isTitleDefaultStyle, true)
        isSubtitleVisible = getBoolean(R.styleable.Card1_isSubtitleVisible, false)
        subtitleText = getText(R.styleable.Card1_subtitleText)
        interlinear = getText(R.styleable.Card1_interlinearText)
        indicatorInterlinear = getText(R.styleable.Card1_indicatorInterlinearText)
        isIndicatorInterlinearVisible = getBoolean(R.styleable.Card1_isIndicatorInterlinearVisible, false)
        isArrowDown = getBoolean(R.styleable.Card1_isArrowDown, false)
        isRadioButtonVisible = getBoolean(R.styleable.Card1_isRadioButtonVisible, false)
        isCheckBoxVisible = getBoolean(R.styleable.Card1_isCheckBoxVisible, false)
        isArrowVisible = getBoolean(R.styleable.Card1_isArrowVisible, true)
        isIconVisible = getBoolean(R.styleable.Card1_isIconVisible, true)
        isSubtitleVisible = getBoolean(R.styleable.Card1_isSubtitleVisible, false)
        isStackShadowVisible = getBoolean(R.styleable.Card1_isStackShadowVisible, false)
        // Applied after the visibility flags, so a disabled card hides the controls those flags
        // just showed.
        isEnabled = getBoolean(R.styleable.Card1_android_enabled, true)
        isCounterVisible = getBoolean(R.styleable.Card1_isCardCounterVisible, false)
        // The default of 0 keeps the counter hidden until a positive value is set.
        counterValue = getInteger(R.styleable.Card1_cardCounterValue, 0)
        counterMaxValue = getInteger(R.styleable.Card1_cardCounterMaxValue, MAX_COUNTER_AMOUNT)
        // Falls back to the current values, so the setters still push them to the counter view.
        counterBackground = getDrawable(R.styleable.Card1_cardCounterBackground) ?: counterBackground
        counterTextColor = getColor(R.styleable.Card1_cardCounterTextColor, counterTextColor)
        importantForAccessibility = getInt(R.styleable.Card1_android_importantForAccessibility, IMPORTANT_FOR_ACCESSIBILITY_YES)
    }
    // endregion

    // region lifecycle
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // After the framework state changes, the child views are hidden or restored and their
        // enabled state is updated.
        updateEnabledState(enabled)
    }

    override fun setPressed(pressed: Boolean) {
        // super is not called, so the pressed state goes only to contentContainer, the same view
        // that gets click listeners.
        binding.contentContainer.isPressed = pressed
    }

    // endregion

    // region functions
    private fun checkSpaceVisibility() {
        // Hides the space when neither selection control is shown and shows it otherwise.
        binding.space.setVisibility(isRadioButtonVisible || isCheckBoxVisible)
    }

    private fun setText(textView: TextView, value: CharSequence?): CharSequence {
        // A null value keeps the current view text. The return value is never null, so fields set
        // through this hold empty text instead of null.
        if (value != null) textView.text = value
        return value ?: ""
    }

    private fun TextView.setCounterText(value: Int?) {
        text = when {
            // With the default maximum of 99, a value of 5 shows "5" and 150 shows the
            // card_counter_max_length string formatted with 99. A value of 0 or below clears the
            // text.
            value != null && value in 1..counterMaxValue -> value.toString()
            value != null && value > counterMaxValue -> resources.getString(R.string.card_counter_max_length, counterMaxValue)
            else -> null
        }
    }

    private fun View.setVisibility(value: Boolean): Boolean {
        // Returns its argument so setters can store it in one expression; false maps to GONE, so
        // hidden views take no space.
        visibility = if (value) VISIBLE else GONE
        return value
    }

    fun setDrawable(drawable: Drawable?) {
        // A null drawable hides the icon but leaves the previous image in the view.
        isIconVisible = drawable != null
        if (drawable != null) {
            binding.icon.setImageDrawable(drawable)
        }
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // Clicks are delegated to contentContainer, so this layout itself gets no listener from
        // this call.
        binding.contentContainer.setOnClickListener(onClickListener)
    }

    fun setOnButtonClickListener(onClickListener: OnClickListener?) {
        // Only the text button gets this listener; the primary and secondary buttons are not wired
        // here.
        binding.textButton.setOnClickListener(onClickListener)
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        // The event's enabled flag follows the binding's root view rather than being read from
        // this layout directly.
        event?.isEnabled = binding.root.isEnabled
        super.onInitializeAccessibilityEvent(event)
    }

    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()
        info.isEnabled = binding.root.isEnabled

        // Pieces are joined with leading spaces. For example, title "Card", a visible unchecked
        // checkbox and subtitle "Sub" give "Card", the unchecked string, then "Sub". A hidden
        // title makes the text start with a space.
        val description = StringBuilder()
        if (isTitleVisible) {
            description.append(title)
        }
        if (isCheckBoxVisible || isRadioButtonVisible) {
            // Either control being checked counts as checked, since both can be visible at once.
            if (checkBox.isChecked || radioButton.isChecked) {
                description.append(" ${resources.getString(R.string.accessibility_checked)}")
            } else {
                description.append(" ${resources.getString(R.string.accessibility_unchecked)}")
            }
        }
        // Subtitle and interlinear are included by the text in their views, not by visibility, so
        // hidden but non-empty text is still read out.
        if (binding.subtitle.text.isNotEmpty()) {
            description.append(" $subtitleText")
        }
        if (binding.interlinear.text.isNotEmpty()) {
            description.append(" $interlinear")
        }
        if (binding.indicatorInterlinear.visibility == VISIBLE) {
            description.append(" $indicatorInterlinear")
        }
        if (binding.textButton.visibility == VISIBLE) {
            description.append(" $buttonText")
        }

        info.text = description.toString()

        return info
    }

    /**
     * javaClass is the runtime class, so a subclass reports its own name.
     */
    override fun getAccessibilityClassName(): CharSequence = javaClass.name

    private fun updateCounterVisibility() {
        val counter = binding.counter
        // The counter shows only when its flag is on, the value is above 0 and the maximum is
        // above 1. For example, value 3 with maximum 1 stays hidden.
        counter.setVisibility(
            isCounterVisible && (counterValue ?: 0) > 0 && counterMaxValue > 1
        )
        // Text is refreshed only while the counter is visible, so a hidden counter keeps its last
        // text until it shows again.
        if (counter.visibility == VISIBLE) counter.setCounterText(this.counterValue)
        checkSpaceVisibility()
    }

    private fun updateEnabledState(value: Boolean) {
        with(binding) {
            // Disabling hides these views without touching the flags, so re-enabling can restore
            // each one from its stored value.
            if (!value) {
                arrayOf<View>(
                    radioButton,
                    arrowIcon,
                    subtitleLayout,
                    indicatorInterlinear,
                    textButton,
                    checkBox,
                    primaryButton,
                    secondaryButton
                ).forEach { it.visibility = View.GONE }
            } else {
                // Restores from the stored flags; the interlinear line and the counter are not
                // part of this set.
                radioButton.setVisibility(isRadioButtonVisible)
                checkBox.setVisibility(isCheckBoxVisible)
                arrowIcon.setVisibility(isArrowVisible)
                indicatorInterlinear.setVisibility(isIndicatorInterlinearVisible)
                updateButtonVisibility(buttonType, isButtonVisible)
                subtitleLayout.setVisibility(isSubtitleVisible)
            }
            arrayOf(
                contentContainer,
                titleHeadline,
                titleCallout,
                icon
            ).forEach {
                // These views stay on screen and only receive the enabled state.
                it.isEnabled = value
            }
        }
    }

    private fun updateButtonVisibility(type: ButtonType, isVisible: Boolean) {
        with(binding) {
            // At most one button is shown, and none when isVisible is false; the type alone never
            // shows a button.
            textButton.setVisibility(isVisible && type == ButtonType.TEXT)
            primaryButton.setVisibility(isVisible && type == ButtonType.PRIMARY)
            secondaryButton.setVisibility(isVisible && type == ButtonType.SECONDARY)
        }
    }

    private fun updateTitleGuidesStates() {
        with(binding) {
            // A guide is INVISIBLE, still taking layout space, while its title is shown, and GONE
            // otherwise.
            titleCalloutGuide.visibility = when {
                titleCallout.visibility == VISIBLE -> View.INVISIBLE
                else -> View.GONE
            }
            titleHeadlineGuide.visibility = when {
                titleHeadline.visibility == VISIBLE -> View.INVISIBLE
                else -> View.GONE
            }
        }
    }
    // endregion
}
