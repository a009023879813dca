/*
 * Inflates the secondary button layout into this FrameLayout and reads styled attributes once in
 * init to set enabled state, text, max lines and accessibility importance. A loading flag drives
 * ButtonAnimation over the text and progress views and toggles clickability of the inflated root,
 * which also receives the click listener. Enabling or disabling spreads to the root and its direct
 * children, and disabling ends loading. Accessibility text joins overridable strings with resource
 * fallbacks, the loading phrase, and an action hint that is added only while the root is enabled
 * and clickable.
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
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.children

import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewSecondaryButtonBinding
import ru.obvera.uikit.view.CustomAccessibilityActionView
import ru.obvera.uikit.view.control.animation.ButtonAnimation

/**
 * Secondary button.
 */
class SecondaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CustomAccessibilityActionView {

    /**
     * Declared before buttonAnimation and the init block because Kotlin runs initializers in order
     * and both reach the inflated views through this binding; attachToParent true makes the layout
     * a child of this view.
     */
    private val _binding: ViewSecondaryButtonBinding = ViewSecondaryButtonBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Реализация вью аниматора.
     */
    private val buttonAnimation = ButtonAnimation(getTextView(), getProgressView())

    /**
     * Read by getAccessibilityLoadingStateText; setLoading stores the requested value whether or
     * not the animation starts.
     */
    private var isLoading: Boolean = false

    /**
     * Kept beside the TextView so accessibilityViewText can fall back to it. It is null when
     * the layout gives no android:text.
     */
    private var text: String? = ""

    private var maxLines: Int = 2

    /**
     * Each accessibility getter falls back when its field is null, so assigning null restores the
     * button text or the resource default.
     */
    override var accessibilityViewText: String? = null
        get() = field ?: text

    override var accessibilityComponentText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_button)

    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_action)

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PrimaryButton,
            defStyleAttr,
            0
        )
        applyAttrs(attributes)
        attributes.recycle()
    }

    private fun getAccessibilityLoadingStateText(): String? {
        return if (isLoading) {
            resources.getString(R.string.accessibility_loading)
        } else {
            null
        }
    }

    /**
     * Get secondary button text view
     *
     * @return text view
     */
    fun getTextView(): TextView {
        return _binding.text
    }

    /**
     * Get predefined progress bar of the secondary button
     *
     * @return provided progress bar
     */
    fun getProgressView(): ProgressBar {
        return _binding.progress
    }

    /**
     *  Get secondary button text
     *
     * @return button current text
     */
    fun getText(): String? = text

    /**
     * Set secondary button text
     *
     * @param value custom text value
     */
    fun setText(value: String?) {
        text = value
        getTextView().text = value
    }

    /**
     * Get max lines.
     *
     * @return max lines value
     */
    fun getMaxLines(): Int = maxLines

    /**
     * Set max lines.
     *
     * @param value max lines value
     */
    fun setMaxLines(value: Int) {
        maxLines = value
        _binding.text.maxLines = value
    }

    /**
     *  Get is view in loading state.
     */
    fun isLoading(): Boolean = isLoading

    /**
     * Set is loading state.
     *
     * @param value state value
     */
    fun setLoading(value: Boolean) {
        isLoading = value
        // Loading starts only on an enabled view; in every other case the root becomes clickable
        // again and the animation stops, so a disabled view is left without the animation.
        if (value && isEnabled) {
            // The root carries the click listener, so making it non-clickable blocks clicks during
            // loading and also drops the action hint from the accessibility text.
            _binding.root.isClickable = false
            this.buttonAnimation.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.loader_rotate)
            )
        } else {
            _binding.root.isClickable = true
            this.buttonAnimation.stopAnimation()
        }
    }

    private fun applyAttrs(attrs: TypedArray) {
        // Assigning isEnabled goes through the setEnabled override, which with false calls
        // setLoading and so buttonAnimation; this works because that property is initialized
        // before init.
        isEnabled = attrs.getBoolean(R.styleable.PaymentButton_android_enabled, true)
        setText(attrs.getString(R.styleable.PrimaryButton_android_text))
        setMaxLines(attrs.getInteger(R.styleable.PrimaryButton_android_maxLines, 2))
        importantForAccessibility = attrs.getInt(
            R.styleable.PrimaryButton_android_importantForAccessibility,
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        )
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Clicks are handled by the inflated root rather than this FrameLayout, so the
        // clickability change made by setLoading applies to this listener.
        return _binding.root.setOnClickListener(l)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        _binding.root.apply {
            isEnabled = enabled
            children.forEach { it.isEnabled = enabled }
        }

        // Disabling cancels loading: setLoading(false) stops the animation and resets the loading
        // flag and root clickability.
        if (!enabled) {
            setLoading(false)
        }
    }

    override fun getAccessibilityClassName(): String {
        return javaClass.name
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        event?.apply { isEnabled = _binding.root.isEnabled }
        return super.onInitializeAccessibilityEvent(event)
    }

    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()
        info.isEnabled = _binding.root.isEnabled

        // Segments are joined by periods; with text "Pay", default strings and no loading, the
        // result is "Pay." + button phrase + "." + action phrase, while loading adds the loading
        // phrase and drops the action part because the root is not clickable. A null view text
        // still leaves a leading period.
        info.text = StringBuilder().apply {
            accessibilityViewText?.apply { append(this) }
            append(".")
            accessibilityComponentText?.apply { append(this) }
            getAccessibilityLoadingStateText()?.apply {
                append(".")
                append(this)
            }

            if (_binding.root.isEnabled && _binding.root.isClickable) {
                append(".")
                append(accessibilityActionText)
            }
        }.toString()

        return info
    }
}
