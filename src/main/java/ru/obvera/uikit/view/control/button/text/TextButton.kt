/*
 * A text-only button view: it inflates a layout holding a label and a progress bar, and drives
 * their colours, enabled state, loading animation and spoken accessibility text. XML attributes
 * are read once in the init block and pushed through the same property setters that callers use,
 * so colour, text and enabled state follow one path either way. isCritical and colorStyle together
 * pick the label colour, and isLoading and isEnabled together gate the spinner and clicks. The
 * accessibility node text is rebuilt from the text, loading and clickable state each time the node
 * is initialized.
 */
package ru.obvera.uikit.view.control.button.text

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewTextButtonBinding
import ru.obvera.uikit.view.CustomAccessibilityActionView
import ru.obvera.uikit.view.control.animation.ButtonAnimation

@SuppressLint("SetTextI18n")
class TextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CustomAccessibilityActionView {

    private val _binding: ViewTextButtonBinding =
        ViewTextButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Must stay after _binding: textView and progressView read _binding, and Kotlin runs property
     * initializers top to bottom, so moving this line above it would read a binding that is not
     * yet set.
     */
    private val buttonAnimation: ButtonAnimation = ButtonAnimation(textView, progressView)

    var text: CharSequence? = ""
        set(value) {
            field = value
            _binding.text.text = value
        }

    /**
     * Critical overrides the colour style for the label only. This setter uses the incoming value
     * while the colorStyle setter reads this field, so either order of assignment ends with the
     * same label colour, and setting false restores the style colour.
     */
    var isCritical: Boolean = false
        set(value) {
            textView.setTextColor(
                ResourcesCompat.getColorStateList(
                    resources,
                    when {
                        value -> R.color.button_critical_text_text_color
                        else -> colorStyle.colorRes
                    },
                    null
                )
            )
            field = value
        }

    /**
     * The progress tint always follows the style, even while the label shows the critical colour.
     */
    var colorStyle: ColorStyle = ColorStyle.BLUE
        set(value) {
            field = value
            textView.setTextColor(
                ResourcesCompat.getColorStateList(
                    resources,
                    when {
                        isCritical -> R.color.button_critical_text_text_color
                        else -> value.colorRes
                    },
                    null
                )
            )
            progressView.indeterminateTintList = ResourcesCompat.getColorStateList(
                resources,
                value.colorRes,
                null
            )
        }

    var isLoading: Boolean = false
        set(value) {
            field = value

            // Loading starts only on an enabled button, and the inner root stops taking clicks so
            // a listener set through setOnClickListener cannot fire while the spinner runs; every
            // other case restores clickability and stops the animation.
            if (value && isEnabled) {
                fixProgressPositionOnScreen()
                _binding.root.isClickable = false
                val animation: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.loader_rotate)
                buttonAnimation
                    .startAnimation(animation)
            } else {
                _binding.root.isClickable = true
                buttonAnimation.stopAnimation()
            }
        }

    /**
     * Each of these three falls back to a computed default while no explicit value is set, so
     * assigning null brings the default back.
     */
    override var accessibilityViewText: String? = null
        get() = field ?: text?.toString()
    /**
     * The leading space separates this part from the period that follows the view text in the node
     * description.
     */
    override var accessibilityComponentText: String? = null
        get() = field ?: " ${resources.getString(R.string.accessibility_button)}"
    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_action)

    val textView: TextView
        get() = _binding.text

    val progressView: ProgressBar
        get() = _binding.progress

    /**
     * Скрывает прогресс полностью, затем снова делает его невидимым, сохраняя место в разметке
     */
    private fun fixProgressPositionOnScreen() {
        with(_binding) {
            progress.isVisible = false
            progress.isInvisible = true
        }
    }

    /**
     * Order matters: isCritical is applied before colorStyle so the final colour reflects both.
     * The array is recycled at the end, so it must not be used after this call.
     */
    private fun applyAttrs(attrs: TypedArray) {
        isCritical = attrs.getBoolean(R.styleable.TextButton_isCritical, false)
        colorStyle =
            ColorStyle.findById(
                attrs.getInteger(
                    R.styleable.TextButton_colorStyle,
                    ColorStyle.BLUE.id
                )
            )
        // A missing text attribute yields null, which also leaves accessibilityViewText null
        // unless set explicitly.
        text = attrs.getString(R.styleable.TextButton_android_text)
        // Goes through the overridden setEnabled, so the inner root and its children get the same
        // state.
        isEnabled = attrs.getBoolean(R.styleable.TextButton_android_enabled, true)
        importantForAccessibility = attrs.getInt(
            R.styleable.TextButton_android_importantForAccessibility,
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        )

        _binding.text.gravity = attrs.getInteger(R.styleable.TextButton_textGravity, Gravity.START)
        attrs.recycle()
    }

    /**
     * The listener goes to the inner root, the same view whose clickability isLoading toggles.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        _binding.root.setOnClickListener(l)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            _binding.root.isEnabled = true
            _binding.root.children.forEach {
                it.isEnabled = true
            }
        } else {
            _binding.root.isEnabled = false
            _binding.root.children.forEach {
                it.isEnabled = false
            }
            // Disabling also clears loading, which stops the spinner and makes the inner root
            // clickable again; enabling does not restart it.
            this.isLoading = false
        }
    }

    /**
     * Reports the runtime class name, so a subclass reports its own name.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return javaClass.name
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        // Enabled state is taken from the inner root, which setEnabled keeps in step with this
        // view.
        event?.isEnabled = _binding.root.isEnabled
        super.onInitializeAccessibilityEvent(event)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        info?.let {
            it.isEnabled = _binding.root.isEnabled
            // Example: with text "Pay", enabled, clickable and not loading, the result is "Pay.",
            // then the component string with its leading space, then "." and the action string.
            // While loading, the root is not clickable, so the loading part is appended and the
            // action part is dropped.
            val builder = StringBuilder()

            accessibilityViewText?.let {
                builder.append(it).append(".")
            }

            accessibilityComponentText?.let {
                builder.append(it)
            }

            if (isLoading) {
                builder.append(".")
                    .append(" ${resources.getString(R.string.accessibility_loading)}")
            }

            if (_binding.root.isEnabled && _binding.root.isClickable)
                builder.append(".").append(accessibilityActionText)
            it.text = builder.toString()
        }
        super.onInitializeAccessibilityNodeInfo(info)
    }

    enum class ColorStyle(val id: Int, @ColorRes val colorRes: Int) {
        BLUE(0, R.color.button_text_blue_text_color),
        WHITE(1, R.color.button_text_white_text_color);

        companion object {
            /**
             * Unknown ids fall back to BLUE instead of failing.
             */
            fun findById(id: Int) = values().firstOrNull { it.id == id } ?: BLUE
        }
    }

    /**
     * Placed last so every property initializer has run before applyAttrs calls the setters that
     * depend on them.
     */
    init {
        val array = context.theme
            .obtainStyledAttributes(attrs, R.styleable.TextButton, 0, 0)
        applyAttrs(array)
    }
}
