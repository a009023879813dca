/*
 * A row of two TextButtons separated by a divider, exposing their shared state as block-level
 * properties. Its XML attributes give both labels, a mode that only marks the left button
 * critical, and single-button mode, which hides the right button together with the divider. The
 * enabled flag, accessibility importance and click listeners are forwarded to the inner buttons,
 * so callers configure the pair through this view instead of one by one.
 */
package ru.obvera.uikit.view.control.button.text

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible

import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewButtonTextBlockBinding

class TextButtonBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewButtonTextBlockBinding =
        ViewButtonTextBlockBinding.inflate(LayoutInflater.from(context), this, true)

    val leftButton: TextButton
        get() = binding.leftButton

    val rightButton: TextButton
        get() = binding.rightButton

    /**
     * Disabling also clears loading on both buttons, through TextButton.setEnabled.
     */
    var textEnable: Boolean = true
        set(isEnable) {
            rightButton.isEnabled = isEnable
            leftButton.isEnabled = isEnable
            field = isEnable
        }

    /**
     * Only the right button and the divider are hidden; the left button stays shown.
     */
    var isSingleButton: Boolean = false
        set(isSingle) {
            binding.rightButton.isVisible = !isSingle
            binding.middleDivider.isVisible = !isSingle
            field = isSingle
        }

    /**
     * The mode changes only the left button's critical colour; the right button keeps its current
     * colour.
     */
    var buttonMode: ButtonMode = ButtonMode.TEXT
        set(value) {
            when (value) {
                ButtonMode.TEXT -> leftButton.isCritical = false
                ButtonMode.CRITICAL -> leftButton.isCritical = true
            }
            field = value
        }

    enum class ButtonMode(val value: Int) {
        TEXT(0), CRITICAL(1);

        companion object {
            /**
             * Unknown values fall back to TEXT instead of failing.
             */
            fun findByValue(value: Int) = values().firstOrNull { it.value == value } ?: TEXT
        }
    }

    init {
        // Runs after each TextButton has applied its own textGravity attribute, so centring here
        // overrides it.
        leftButton.textView.gravity = Gravity.CENTER
        rightButton.textView.gravity = Gravity.CENTER

        // R.style.TextBlockButton supplies values for attributes that are absent from the XML and
        // the theme.
        val array = context.theme
            .obtainStyledAttributes(attrs, R.styleable.TextBlockButton, 0, R.style.TextBlockButton)
        applyAttrs(array)
        array.recycle()
    }

    private fun applyAttrs(attrs: TypedArray) {
        leftButton.text = attrs.getString(R.styleable.TextBlockButton_leftText)
        rightButton.text = attrs.getString(R.styleable.TextBlockButton_rightText)
        buttonMode = ButtonMode.findByValue(
            attrs.getInt(
                R.styleable.TextBlockButton_buttonMode,
                ButtonMode.TEXT.value
            )
        )
        isSingleButton = when {
            attrs.hasValue(R.styleable.TextBlockButton_isSingleButton) -> attrs.getBoolean(
                R.styleable.TextBlockButton_isSingleButton,
                false
            )
            else -> false
        }
        // Goes through the override below, so the mode also reaches the inner views.
        importantForAccessibility = attrs.getInt(
            R.styleable.TextBlockButton_android_importantForAccessibility,
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        )
    }

    override fun setImportantForAccessibility(mode: Int) {
        super.setImportantForAccessibility(mode)
        // Вызывается ещё из конструктора родителя, когда binding не создан
        binding?.root?.children?.forEach {
            it.importantForAccessibility = mode
        }
    }

    /**
     * The listener ends on the TextButton's inner root, so it does not fire while that button is
     * loading.
     */
    fun setOnLeftClickListener(clickListener: OnClickListener?) {
        leftButton.setOnClickListener(clickListener)
    }

    fun setOnRightClickListener(clickListener: OnClickListener?) {
        rightButton.setOnClickListener(clickListener)
    }
}
