/*
 * A constraint layout that inflates a text view and a progress bar and exposes text, line count,
 * enabled state and loading. Loading disables clicks on the inflated root and passes a rotate
 * animation to ButtonAnimation over the text and progress bar; disabling the button ends loading.
 * XML attributes are applied in init, enabled state first, through the same setters code uses. The
 * accessibility node text joins label, component name, loading state and action hint with periods.
 */
package ru.obvera.uikit.view.control.button

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewPrimaryButtonBinding
import ru.obvera.uikit.view.CustomAccessibilityActionView
import ru.obvera.uikit.view.control.animation.ButtonAnimation

/**
 * Кнопка PRIMARY
 */
class PrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CustomAccessibilityActionView {

    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_action)

    override var accessibilityComponentText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_button)

    /**
     * Null when not loading, so the node text then skips this part.
     */
    private val accessibilityLoadingStateText: String?
        get() = if (isLoading) resources.getString(R.string.accessibility_loading) else null

    override var accessibilityViewText: String? = null
        get() = field ?: text

    var isLoading: Boolean = false
        set(value) {
            field = value
            // Unlike PaymentButton, this checks the layout's own flag, which setEnabled keeps in
            // step by calling super.
            if (value && isEnabled) {
                _binding.root.isClickable = false
                val loaderAnimation = AnimationUtils.loadAnimation(context, R.anim.loader_rotate)
                buttonAnimation.startAnimation(loaderAnimation)
            } else {
                _binding.root.isClickable = true
                buttonAnimation.stopAnimation()
            }
        }

    /**
     * Must be declared above buttonAnimation and init, which run in declaration order and use it.
     */
    private val _binding = ViewPrimaryButtonBinding.inflate(LayoutInflater.from(context), this, true)
    val textView: TextView get() = _binding.text
    val progressView: ProgressBar get() = _binding.progress

    private val buttonAnimation = ButtonAnimation(textView, progressView)

    /**
     * Устанавливаем количество строк в текстовом поле
     */
    var maxLines: Int = 2
        set(value) {
            field = value
            _binding.text.maxLines = value
        }

    /**
     * Устанавливаем текст внутри кнопки
     */
    var text: String? = ""
        set(value) {
            // Null is stored as is, so the view text getter also returns null and the node text
            // then starts with the period.
            field = value
            _binding.text.text = value
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PrimaryButton, defStyleAttr, 0
        )
        applyAttrs(typedArray)
        typedArray.recycle()
    }

    private fun applyAttrs(typedArray: TypedArray) {
        with(typedArray) {
            // Enabled is applied first; a false value runs setEnabled, which sets isLoading to
            // false and stops the animation, so buttonAnimation must already exist.
            isEnabled = getBoolean(R.styleable.PrimaryButton_android_enabled, true)
            text = getString(R.styleable.PrimaryButton_android_text)
            // A missing attribute gives 2, matching the property default.
            maxLines = getInteger(R.styleable.PrimaryButton_android_maxLines, 2)
            importantForAccessibility =
                getInt(
                    R.styleable.PrimaryButton_android_importantForAccessibility,
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                )
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        _binding.root.setOnClickListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        with(_binding.root) {
            isEnabled = enabled
            // Only the root's direct children are updated.
            children.forEach { it.isEnabled = enabled }
        }

        // Enabling hides the progress bar with INVISIBLE, keeping its layout space, but leaves
        // isLoading unchanged.
        if (!enabled) isLoading = false
        else _binding.progress.visibility = View.INVISIBLE
    }

    override fun getAccessibilityClassName(): CharSequence {
        return javaClass.name
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        event?.isEnabled = _binding.root.isEnabled
        super.onInitializeAccessibilityEvent(event)
    }

    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()
        info.isEnabled = _binding.root.isEnabled
        // Example: label "Pay", loading and enabled gives "Pay", the component string and the
        // loading string joined by periods; the action hint is left out because loading made the
        // root unclickable.
        info.text = StringBuilder().apply {
            accessibilityViewText?.also { append(it) }
            append(".")
            append(accessibilityComponentText)
            accessibilityLoadingStateText?.also {
                append(".")
                append(it)
            }
            if (_binding.root.isEnabled && _binding.root.isClickable) {
                append(".")
                append(accessibilityActionText)
            }
        }.toString()
        return info
    }
}
