/*
 * Inflates a text-with-icon layout into this FrameLayout and, in init, reads TextButtonWithIcon
 * attributes for text, icon visibility, icon resource and accessibility importance. Text is held
 * in a field beside the TextView so accessibility text can fall back to it. Clicks go to the
 * inflated root, and setEnabled calls are ignored. The accessibility content description joins
 * view text, component text and an icon phrase with line breaks, then adds the action hint after a
 * period while the view is enabled.
 */
package ru.obvera.uikit.view.control.button.text

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewTextButtonWithIconBinding
import ru.obvera.uikit.view.CustomAccessibilityActionView

/**
 * Text with icon button.
 */
class IconTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CustomAccessibilityActionView {

    /**
     * Attached to this view on inflation and declared before init, so applyAttrs can reach the
     * text and icon views.
     */
    private val _binding: ViewTextButtonWithIconBinding = ViewTextButtonWithIconBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var text: String? = ""

    override var accessibilityViewText: String? = null
        get() = field ?: text

    override var accessibilityComponentText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_button)

    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_action)

    init {
        // Passes 0 for both default-style arguments, so values come only from the XML attributes
        // and the theme, not from the constructor's defStyleAttr.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextButtonWithIcon,
            0,
            0
        )
        applyAttrs(attributes)
        attributes.recycle()
    }

    /**
     * Get button text.
     *
     * @return TextView
     */
    fun getTextButton(): TextView {
        return _binding.text
    }

    /**
     * Get icon.
     *
     * @return ImageView
     */
    fun getImageView(): ImageView {
        return _binding.icon
    }

    /**
     * Get icon visibility.
     *
     * @return is icon visible
     */
    fun isIconVisible(): Boolean {
        return getImageView().isVisible
    }

    /**
     * Set visibility of icon.
     */
    fun setIconVisible(value: Boolean) {
        getImageView().isVisible = value
    }

    /**
     *  Get button text
     *
     * @return button text
     */
    fun getText(): String? = text

    /**
     * Set button text
     *
     * @param value custom text value
     */
    fun setText(value: String?) {
        text = value
        getTextButton().text = value
    }

    /**
     * Apply attributes.
     *
     * @param attrs styleable attrs
     */
    private fun applyAttrs(attrs: TypedArray) {
        setText(attrs.getString(R.styleable.TextButtonWithIcon_android_text))
        // Applied before the src check so isIconVisible below reads the attribute value; a missing
        // attribute counts as visible.
        setIconVisible(attrs.getBoolean(R.styleable.TextButtonWithIcon_isIconVisible, true))
        // -1 marks an absent src; only a real resource is loaded into the icon view.
        val icon = attrs.getResourceId(R.styleable.TextButtonWithIcon_src, -1)
        if (icon != -1) {
            getImageView().setImageResource(icon)
        }
        // After attributes are applied, the icon is visible only when src is present and
        // isIconVisible is not false.
        getImageView().isVisible = icon != -1 && isIconVisible()
        importantForAccessibility = attrs.getInt(
            R.styleable.TextButtonWithIcon_android_importantForAccessibility,
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        )
    }

    override fun setOnClickListener(l: OnClickListener?) {
        _binding.root.setOnClickListener(l)
    }

    /**
     * Every call is ignored, so the isEnabled flag read when building the accessibility text is
     * not changed through this method.
     */
    override fun setEnabled(enabled: Boolean) {}

    override fun getAccessibilityClassName(): String {
        return javaClass.name
    }

    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()

        // With text "Help", a visible icon and default strings, the result is "Help", newline,
        // button phrase, newline, icon phrase, then "." and the action phrase; a null view text
        // makes it start with a newline.
        info.contentDescription = StringBuilder().apply {
            accessibilityViewText?.apply { append(this) }
            accessibilityComponentText?.apply {
                append('\n')
                append(this)
            }

            if (isIconVisible()) {
                append('\n')
                append(resources.getString(R.string.accessibility_icon))
            }

            if (isEnabled) {
                append(".")
                append(accessibilityActionText)
            }
        }

        return info
    }
}
