/*
 * Android card view that inflates a fixed layout and exposes each slot (title, radio button or
 * check box, three text lines, interlinear labels, status, button block, shadow) as a property
 * whose setter updates the matching child at once. Each text slot pairs a text property with a
 * visibility flag, and a child shows only when its flag is set and its TextView holds text. The
 * right interlinear and second text also depend on isFirstTextVisible. Setting either the text or
 * the flag re-runs that check. XML attributes are pushed through the same setters in init, and the
 * accessibility text is assembled from whichever children end up visible.
 */
package ru.obvera.uikit.view.cards

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import android.widget.TextView

import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewCard2Binding
import ru.obvera.uikit.view.control.CheckBox
import ru.obvera.uikit.view.control.button.text.TextButtonBlock
import ru.obvera.uikit.view.control.radio.RadioButton

/**
 * The JvmOverloads constructor lets the view be built from code or inflated from XML with the
 * card's styleable attributes.
 */
class Card2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as parent and attached at once, so every binding child
     * exists before init runs the setters.
     */
    private val binding: ViewCard2Binding = ViewCard2Binding.inflate(
        LayoutInflater.from(context), this, true
    )

    var title: CharSequence? = ""
        set(value) {
            // A null value keeps the TextView's old text but stores "" in the field, so the slot
            // then counts as empty and is hidden.
            field = setText(binding.title, value)
            setTextViewVisibility(binding.title, !value.isNullOrEmpty())
            // The guide mirrors the title: INVISIBLE keeps its space while the title shows, and
            // GONE drops it when the title is hidden.
            binding.titleGuide.visibility = if (binding.title.visibility == VISIBLE) INVISIBLE else GONE
        }

    var isRadioButtonVisible = false
        set(value) {
            field = value
            binding.radioButton.visibility = if (value) VISIBLE else GONE
            checkSpaceVisibility()
        }

    val radioButton: RadioButton
        get() = binding.radioButton

    val checkBox: CheckBox
        get() = binding.checkBox

    var isCheckBoxVisible = false
        set(value) {
            field = value
            binding.checkBox.visibility = if (value) VISIBLE else GONE
            checkSpaceVisibility()
        }

    var firstText: CharSequence? = ""
        set(value) {
            val textView = binding.textFirst
            field = setText(textView, value)
            // Dependent rows use the first text's resulting visibility, not just the flag: with
            // isFirstTextVisible true and an empty value, textFirst is GONE and the right
            // interlinear and second text are hidden too.
            val isVisible = (!value.isNullOrEmpty() && isFirstTextVisible)
            setTextViewVisibility(textView, isVisible)
            updateStokesAndInterlinearVisibility(textView.visibility == VISIBLE)
        }

    var isFirstTextVisible = false
        set(value) {
            // The field holds the requested flag; textFirst still hides when it has no text.
            // Dependents are re-evaluated with the requested flag, and each still hides
            // without its own text.
            field = value
            setTextViewVisibility(binding.textFirst, value)
            updateStokesAndInterlinearVisibility(value)
        }

    /**
     * Showing this label needs this flag, isFirstTextVisible and non-empty text;
     * setTextViewVisibility checks the text.
     */
    var isRightInterlinearVisible = false
        set(value) {
            field = value
            setTextViewVisibility(binding.rightInterlinear, value && isFirstTextVisible)
        }

    var rightInterlinear: CharSequence? = ""
        set(value) {
            field = setText(binding.rightInterlinear, value)
            setTextViewVisibility(
                binding.rightInterlinear, !value.isNullOrEmpty() && isFirstTextVisible && isRightInterlinearVisible
            )
        }

    /**
     * The second line follows the same three-way rule as the right interlinear: own flag,
     * isFirstTextVisible and non-empty text.
     */
    var secondText: CharSequence? = ""
        set(value) {
            val textView = binding.textSecond
            field = setText(textView, value)
            setTextViewVisibility(textView, !value.isNullOrEmpty() && isFirstTextVisible && isSecondTextVisible)
        }

    var isSecondTextVisible = false
        set(value) {
            field = value
            setTextViewVisibility(binding.textSecond, value && isFirstTextVisible)
        }

    /**
     * Unlike the second line, the third line does not depend on isFirstTextVisible.
     */
    var thirdText: CharSequence? = ""
        set(value) {
            val textView = binding.textThird
            field = setText(textView, value)
            setTextViewVisibility(textView, !value.isNullOrEmpty() && isThirdTextVisible)
        }

    var isThirdTextVisible = false
        set(value) {
            field = value
            setTextViewVisibility(binding.textThird, value)
        }

    var indicatorInterlinear: CharSequence? = ""
        set(value) {
            field = setText(binding.indicatorInterlinear, value)
            setTextViewVisibility(
                binding.indicatorInterlinear,
                !value.isNullOrEmpty() && isIndicatorInterlinearVisible
            )
        }

    var isIndicatorInterlinearVisible = false
        set(value) {
            field = value
            setTextViewVisibility(binding.indicatorInterlinear, value)
        }

    var bottomInterlinear: CharSequence? = ""
        set(value) {
            field = setText(binding.bottomInterlinear, value)
            setTextViewVisibility(
                binding.bottomInterlinear,
                !value.isNullOrEmpty() && isBottomInterlinearVisible
            )
        }

    var isBottomInterlinearVisible = false
        set(value) {
            field = value
            setTextViewVisibility(binding.bottomInterlinear, value)
        }

    var statusText: CharSequence? = ""
        set(value) {
            field = setText(binding.status, value)
            setTextViewVisibility(binding.status, !value.isNullOrEmpty() && isStatusVisible)
        }

    var isStatusVisible = false
        set(value) {
            // The field stores the request; status still hides while it has no text.
            field = value
            setTextViewVisibility(binding.status, value)
        }

    /**
     * Only visibility is managed here; the block's buttons are configured through textButtonBlock.
     */
    var isTextButtonBlockVisible = false
        set(value) {
            field = value
            binding.textButtonBlock.visibility = if (value) VISIBLE else GONE
        }

    val textButtonBlock: TextButtonBlock
        get() = binding.textButtonBlock

    /**
     * The shadow view is toggled directly, with no text check.
     */
    var isStackShadowVisible = false
        set(value) {
            binding.bottomShadow.visibility = if (value) VISIBLE else GONE
            field = value
        }

    /**
     * Attributes resolve against the theme with defStyleAttr and no default style resource; the
     * TypedArray is recycled right after the setters have copied the values out.
     */
    init {
        val ta = context.theme.obtainStyledAttributes(
            attrs, R.styleable.Card2, defStyleAttr, 0
        )
        ta.applyAttrs()
        ta.recycle()
    }

    /**
     * Order matters: each text setter runs with the flags as they are at that point. firstText is
     * applied while isFirstTextVisible is still false and stays hidden, then the flag setter
     * rechecks the stored text and shows it.
     */
    private fun TypedArray.applyAttrs() {
        title = getString(R.styleable.Card2_titleText)
        isRadioButtonVisible = getBoolean(R.styleable.Card2_isRadioButtonVisible, false)
        isCheckBoxVisible = getBoolean(R.styleable.Card2_isCheckBoxVisible, false)
        firstText = getText(R.styleable.Card2_firstText)
        isFirstTextVisible = getBoolean(R.styleable.Card2_isFirstTextVisible, false)
        rightInterlinear = getText(R.styleable.Card2_rightInterlinearText)
        isRightInterlinearVisible = getBoolean(R.styleable.Card2_isRightInterlinearVisible, false)
        secondText = getText(R.styleable.Card2_secondText)
        isSecondTextVisible = getBoolean(R.styleable.Card2_isSecondTextVisible, false)
        indicatorInterlinear = getText(R.styleable.Card2_indicatorInterlinearText)
        isIndicatorInterlinearVisible = getBoolean(R.styleable.Card2_isIndicatorInterlinearVisible, false)
        bottomInterlinear = getText(R.styleable.Card2_bottomInterlinearText)
        isBottomInterlinearVisible = getBoolean(R.styleable.Card2_isBottomInterlinearVisible, false)
        // getString drops styling spans, while the other text slots use getText and keep them.
        thirdText = getString(R.styleable.Card2_thirdText)
        isThirdTextVisible = getBoolean(R.styleable.Card2_isThirdTextVisible, false)
        isStatusVisible = getBoolean(R.styleable.Card2_isStatusVisible, false)
        statusText = getString(R.styleable.Card2_statusText)
        isTextButtonBlockVisible = getBoolean(R.styleable.Card2_isTextButtonBlockVisible, false)
        isStackShadowVisible = getBoolean(R.styleable.Card2_isStackShadowVisible, false)
        // The default 1 equals View.IMPORTANT_FOR_ACCESSIBILITY_YES.
        importantForAccessibility = getInt(R.styleable.Card2_android_importantForAccessibility, 1)
    }

    /**
     * The listener is attached to contentContainer instead of the card itself, so clicks count
     * only inside that child.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.contentContainer.setOnClickListener(l)
    }

    /**
     * Pressed state is sent to contentContainer, so its pressed drawable reacts rather than the
     * outer layout.
     */
    override fun setPressed(pressed: Boolean) {
        binding.contentContainer.isPressed = pressed
    }

    /**
     * Returns the value to store in the backing field, "" for null, so properties never hold null
     * even though their type allows it.
     */
    private fun setText(textView: TextView, value: CharSequence?): CharSequence {
        if (value != null) {
            textView.text = value
        }
        return value ?: ""
    }

    // Shows the view only when requested and it actually has text; returns the resulting visibility
    private fun setTextViewVisibility(view: TextView, value: Boolean): Boolean {
        val isVisible = value && view.text.isNotEmpty()
        view.visibility = if (isVisible) VISIBLE else GONE
        return isVisible
    }

    private fun checkSpaceVisibility() {
        // Hides the space when both controls are hidden and shows it otherwise.
        binding.space.visibility = if (!isRadioButtonVisible && !isCheckBoxVisible) GONE else VISIBLE
    }

    /**
     * Re-evaluates the two rows that hang on the first text, each still limited by its own flag
     * and its own text.
     */
    private fun updateStokesAndInterlinearVisibility(isVisible: Boolean) {
        setTextViewVisibility(binding.rightInterlinear, isVisible && isRightInterlinearVisible)
        setTextViewVisibility(binding.textSecond, isVisible && isSecondTextVisible)
    }

    /**
     * Uses the runtime class name, so a subclass reports its own name to accessibility services.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return javaClass.name
    }

    /**
     * The event's enabled state is copied from the binding root before the default handling fills
     * in the rest.
     */
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(event?.apply { isEnabled = binding.root.isEnabled })
    }

    /**
     * The node text is built from the field values of visible children only, separated by spaces,
     * and always ends with the localized card label.
     */
    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()
        info.isEnabled = binding.root.isEnabled
        val builder = StringBuilder()
        if (binding.title.visibility == VISIBLE) {
            builder.append(title)
        }
        // One checked or unchecked word covers both controls; it reads checked if either control
        // is checked, even one that is hidden.
        if (isCheckBoxVisible || isRadioButtonVisible) {
            if (checkBox.isChecked || radioButton.isChecked) {
                builder.append(" ${resources.getString(R.string.accessibility_checked)}")
            } else {
                builder.append(" ${resources.getString(R.string.accessibility_unchecked)}")
            }
        }
        if (binding.textFirst.visibility == VISIBLE) {
            builder.append(" $firstText")
        }
        if (binding.rightInterlinear.visibility == VISIBLE) {
            builder.append(" $rightInterlinear")
        }
        if (binding.textSecond.visibility == VISIBLE) {
            builder.append(" $secondText")
        }
        if (binding.bottomInterlinear.visibility == VISIBLE) {
            builder.append(" $bottomInterlinear")
        }
        if (binding.textThird.visibility == VISIBLE) {
            builder.append(" $thirdText")
        }
        if (binding.indicatorInterlinear.visibility == VISIBLE) {
            builder.append(" $indicatorInterlinear")
        }
        if (binding.status.visibility == VISIBLE) {
            builder.append(" $statusText")
        }
        // Both button labels are read when the block is visible, without checking each button's
        // own visibility.
        if (binding.textButtonBlock.visibility == VISIBLE) {
            builder.append(" ${textButtonBlock.leftButton.text} ${textButtonBlock.rightButton.text}")
        }
        // For example, title "Pay", an unchecked visible check box and first text "100" produce
        // "Pay" plus the unchecked word, "100" and the card word.
        val cardText = builder.append(" ${resources.getString(R.string.accessibility_card)}").toString()
        info.text = cardText
        return info
    }

    private fun setVisibility(view: View, value: Boolean): Boolean {
        view.visibility = if (value) VISIBLE else GONE
        return value
    }

}
