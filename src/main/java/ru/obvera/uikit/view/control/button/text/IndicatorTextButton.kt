/*
 * Inflates a text-with-badge layout into this FrameLayout and reads TextButtonWithBadge attributes
 * in init for text, badge visibility and accessibility importance. Clicks are forwarded to the
 * inflated root, and setEnabled calls are ignored. The badge is an ImageView exposed through
 * getImageView, and its visibility feeds the accessibility content description, which joins view
 * text, component text and an indicator phrase with line breaks and appends the action hint after
 * a period while the view is enabled.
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
import ru.obvera.uikit.databinding.ViewTextButtonWithIndicatorBinding
import ru.obvera.uikit.view.CustomAccessibilityActionView

/**
 * Text with badge button.
 */
class IndicatorTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CustomAccessibilityActionView {

    /**
     * Attached to this view and created before init, since applyAttrs writes to its text and badge
     * views.
     */
    private val _binding: ViewTextButtonWithIndicatorBinding = ViewTextButtonWithIndicatorBinding
        .inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Held beside the TextView so accessibilityViewText can fall back to it; it becomes null when
     * the layout gives no android:text, because getString returns null for a missing attribute.
     */
    private var text: String? = ""

    override var accessibilityViewText: String? = null
        get() = field ?: text

    override var accessibilityComponentText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_button)

    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_action)

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextButtonWithBadge,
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
        return _binding.badge
    }

    /**
     * Get badge visibility.
     *
     * @return is badge visible
     */
    fun isIndicatorVisible(): Boolean {
        return getImageView().isVisible
    }

    /**
     * Set visibility of badge.
     */
    fun setIndicatorVisible(value: Boolean) {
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
        setText(attrs.getString(R.styleable.TextButtonWithBadge_android_text))
        // A missing isBadgeVisible attribute leaves the badge visible.
        setIndicatorVisible(attrs.getBoolean(R.styleable.TextButtonWithBadge_isBadgeVisible, true))
        importantForAccessibility = attrs.getInt(
            R.styleable.TextButtonWithBadge_android_importantForAccessibility,
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        )
    }

    override fun setOnClickListener(l: OnClickListener?) {
        _binding.root.setOnClickListener(l)
    }

    /**
     * Every call is ignored, so isEnabled, which gates the action hint below, is not changed
     * through this method.
     */
    override fun setEnabled(enabled: Boolean) {}

    override fun getAccessibilityClassName(): String {
        return javaClass.name
    }

    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()

        // With text "Inbox", a visible badge and default strings, the result is "Inbox", newline,
        // button phrase, newline, indicator phrase, then "." and the action phrase; hiding the
        // badge removes the indicator line.
        info.contentDescription = StringBuilder().apply {
            accessibilityViewText?.apply { append(this) }
            accessibilityComponentText?.apply {
                append('\n')
                append(this)
            }

            if (isIndicatorVisible()) {
                append('\n')
                append(resources.getString(R.string.accessibility_indicator))
            }

            if (isEnabled) {
                append(".")
                append(accessibilityActionText)
            }
        }

        return info
    }
}
