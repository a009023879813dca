/*
 * Wraps an inflated checkbox and text label in a LinearLayout and exposes their state as
 * properties. During construction the CheckBox styleable attributes are read, and each value goes
 * through its property setter, so padding, gravity and the checked announcement run just as they
 * do at runtime. Tapping the label toggles the checkbox through checkedClickListener, while the
 * inner checkbox toggles itself. A listener passed to setOnClickListener reaches both.
 * Accessibility events and node info report the checkbox's enabled and checked state on this
 * layout, and the node text is built from the CustomAccessibilityActionView texts.
 */
package ru.obvera.uikit.view.control

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewCheckboxBinding
import ru.obvera.uikit.extensions.getIntDimension
import ru.obvera.uikit.view.CustomAccessibilityActionView

/**
 * Чекбокс с текстовой подписью.
 */
class CheckBox
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    CustomAccessibilityActionView {

    // Falls back to the label text, so the spoken name follows text until a value is assigned.
    override var accessibilityViewText: String? = null
        get() = field ?: text
    override var accessibilityComponentText: String? = null
    // Falls back to the generic checkable-action string, and assigning null restores that
    // fallback.
    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_checkable_action)

    // Inflated into this layout during construction and declared before init, so the setters
    // called from init can reach the children.
    private val binding: ViewCheckboxBinding =
        ViewCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

    // Each assignment announces checked or unchecked. This includes the assignment made while
    // reading attributes and any assignment that leaves the state unchanged.
    var isChecked: Boolean
        get() = binding.checkbox.isChecked
        set(value) {
            binding.checkbox.isChecked = value
            announceForAccessibilityCheck(value)
        }

    // Enables or disables the checkbox and label together, leaving the layout's own enabled flag
    // as it is. The JvmName annotations give Java callers getIsCheckboxEnabled and
    // setIsCheckboxEnabled.
    var isCheckboxEnabled: Boolean
        @JvmName("getIsCheckboxEnabled")
        get() = binding.checkbox.isEnabled
        @JvmName("setIsCheckboxEnabled")
        set(value) {
            binding.checkbox.isEnabled = value
            binding.label.isEnabled = value
        }

    var text: String
        get() = binding.label.text.toString()
        set(value) {
            // Padding is recalculated before the text changes. An empty string removes the gap
            // before the checkbox, and any other text uses padding12.
            updateLeftPadding(value.isEmpty())
            binding.label.text = value
        }

    var textGravity: Int = Gravity.START
        set(value) {
            field = value
            binding.label.gravity = value
        }

    // Declared above init because Kotlin runs initializers in source order, so the label wrapper
    // built in init captures this listener already set. Clicks while the checkbox is disabled do
    // nothing.
    private val checkedClickListener: OnClickListener = OnClickListener {
        if (isCheckboxEnabled) {
            this.isChecked = !isChecked
        }
    }
    private fun applyAttrs(attrs: TypedArray) {
        // A missing text attribute becomes an empty string, which selects zero padding.
        text = attrs.getString(R.styleable.CheckBox_android_text) ?: ""
        isChecked = attrs.getBoolean(R.styleable.CheckBox_android_checked, false)
        isCheckboxEnabled = attrs.getBoolean(R.styleable.CheckBox_android_enabled, true)
        textGravity = attrs.getInt(R.styleable.CheckBox_textGravity, Gravity.START)
        importantForAccessibility =
            attrs.getInt(
                R.styleable.CheckBox_android_importantForAccessibility,
                IMPORTANT_FOR_ACCESSIBILITY_AUTO
            )
    }

    init {
        // Installs the label's toggle wrapper with no outer listener, so the label toggles even if
        // no listener is ever set.
        setOnClickListener(null)
        // Reads with no default style, and the TypedArray is recycled once every attribute has
        // been applied.
        context.theme.obtainStyledAttributes(attrs, R.styleable.CheckBox, 0, 0).apply {
            applyAttrs(this)
            recycle()
        }
    }

    // Reports the runtime class name, so a subclass reports its own name.
    override fun getAccessibilityClassName(): CharSequence {
        return javaClass.name
    }

    // The fields are filled before super, so the event carries the checkbox's enabled and checked
    // state.
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        event?.apply {
            this.isEnabled = this@CheckBox.isCheckboxEnabled
            this.isChecked = this@CheckBox.isChecked
        }
        super.onInitializeAccessibilityEvent(event)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        info?.apply {
            this.isEnabled = this@CheckBox.isCheckboxEnabled
            this.isCheckable = true
            this.isChecked = this@CheckBox.isChecked

            // Example: text Agree, no component text, enabled, gives Agree, then a dot, then the
            // action string. The view text and component text are joined with no separator.
            val contentDescription = StringBuilder()
            this@CheckBox.accessibilityViewText?.let { contentDescription.append(it) }
            this@CheckBox.accessibilityComponentText?.let { contentDescription.append(it) }
            contentDescription.append(".")
            if (!this@CheckBox.isCheckboxEnabled) {
                contentDescription.append(resources.getString(R.string.accessibility_checkable_action_unavailable))
            } else {
                contentDescription.append(this@CheckBox.accessibilityActionText)
            }

            this.text = contentDescription
        }
        super.onInitializeAccessibilityNodeInfo(info)
    }

    private fun announceForAccessibilityCheck(isChecked: Boolean) {
        announceForAccessibility(
            resources.getString(
                if (isChecked) {
                    R.string.accessibility_checked
                } else {
                    R.string.accessibility_unchecked
                }
            )
        )
    }

    @SuppressLint("ResourceAsColor")
    fun setTextColor(@ColorRes color: Int) {
        // A resource id of 0 or below leaves the current label color unchanged.
        if (color > 0) {
            binding.label.setTextColor(resources.getColor(color, null))
        }
    }

    // The checkbox gets the listener directly. The label gets it after the toggle, so it sees the
    // new checked state.
    override fun setOnClickListener(l: OnClickListener?) {
        binding.checkbox.setOnClickListener(l)
        binding.label.setOnClickListener(InternalClickListener(checkedClickListener, l))
    }

    fun setOnCheckedChangeListener(l: CompoundButton.OnCheckedChangeListener?) {
        binding.checkbox.setOnCheckedChangeListener(l)
    }

    private fun updateLeftPadding(noText: Boolean) {
        val startPadding =
            if (noText)
                R.dimen.padding0
            else R.dimen.padding12
        // Only the left value changes, and the top, right and bottom padding are kept.
        binding.checkbox.setPadding(
            context.getIntDimension(startPadding),
            binding.checkbox.paddingTop,
            binding.checkbox.paddingRight,
            binding.checkbox.paddingBottom
        )
    }

    private class InternalClickListener(
        val checkedClickListener: OnClickListener,
        val clickListener: OnClickListener?
    ) : OnClickListener {
        /**
         * Runs the toggle first, then the optional outer listener with the same view.
         */
        override fun onClick(v: View?) {
            checkedClickListener.onClick(v)
            clickListener?.onClick(v)
        }
    }
}
