/*
 * Builds a chip from an inflated layout holding text, counter, arrow and icon views, with the
 * Chip1 style wrapped around the context. Appearance properties keep a value in a backing field,
 * and their setters copy it onto the child views. The declared defaults reach the views only when
 * applyParams reassigns them during init. Clicks on the binding root go through
 * InternalClickListener, which flips isChecked when the chip is checkable. The isChecked setter
 * then pushes the state to the root and the four children, notifies OnCheckedChangeListener and
 * makes an announcement. createAccessibilityNodeInfo joins the checked state, text, counter,
 * component and action strings into one content description.
 */
package ru.obvera.uikit.view.control

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewChipBinding
import ru.obvera.uikit.view.CustomAccessibilityActionView

/**
 * Чип (чипсы).
 */
class Chip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ContextThemeWrapper(context, R.style.Chip1), attrs, defStyleAttr),
    CustomAccessibilityActionView {

    /**
     * Defaults to the generic chip component string when unset.
     */
    override var accessibilityComponentText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_chip)
    /**
     * Null whenever counter is 0 or below, even if a value was assigned. Otherwise it returns the
     * assigned value or a formatted string built from counter and its plural form; for example,
     * counter 3 passes 3 and the plural form for 3.
     */
    var accessibilityCounterText: String? = null
        get() {
            return if (counter > 0) {
                field ?: resources.getString(
                    R.string.accessibility_chip_counter_f,
                    counter,
                    resources.getQuantityString(R.plurals.accessibility_chip_counter, counter)
                )
            } else {
                null
            }
        }
    override var accessibilityViewText: String? = null
        get() = field ?: text
    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_action)

    /**
     * Read only on click and in the accessibility description. It does not stop code from setting
     * isChecked directly.
     */
    var isCheckable: Boolean = false
    /**
     * The initializer writes only the field. The setter first runs from applyParams, while the
     * change listener is still null. After that, each assignment notifies and announces, even when
     * the value is unchanged.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            with(_binding) {
                root.isChecked = value
                counter.isChecked = value
                text.isChecked = value
                arrow.isChecked = value
                icon.isChecked = value
            }
            onCheckedChangeListener?.onCheckedChanged(value)
            announceForAccessibilityCheck(value)
        }

    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    /**
     * Declared before init, so applyParams can reach the children.
     */
    private val _binding: ViewChipBinding = ViewChipBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    var text: String? = ""
        set(value) {
            field = value
            _binding.text.text = value
            _binding.text.requestLayout()
        }

    /**
     * The initial value stays in the field only. applyParams reassigns it, so the setter tints the
     * text, arrow and icon.
     */
    var chipTextColor: ColorStateList? = ContextCompat.getColorStateList(
        context, R.color.chip_1_text_color
    )
        set(value) {
            field = value
            _binding.text.setTextColor(value)
            _binding.arrow.imageTintList = value
            _binding.icon.imageTintList = value
        }
    var chipBackground: Drawable? = ContextCompat.getDrawable(
        context, R.drawable.chip_1_background
    )
        set(value) {
            field = value
            _binding.root.background = value
        }

    var counterTextColor: ColorStateList? = ContextCompat.getColorStateList(
        context, R.color.chip_1_counter_text_color
    )
        set(value) {
            field = value
            _binding.counter.setTextColor(value)
        }
    var counterChipBackground: Drawable? = ContextCompat.getDrawable(
        context, R.drawable.chip_1_counter_background
    )
        set(value) {
            field = value
            _binding.counter.background = value
        }

    /**
     * A value above 99 shows the chip_max_length string instead of the number; for example, 150
     * shows that string while 5 shows 5. A value of 0 or below hides the counter.
     */
    var counter: Int = 0
        set(value) {
            field = value
            with(_binding.counter) {
                text = if (value > 99)
                    context.resources.getString(R.string.chip_max_length) else
                    value.toString()
                visibility = if (value > 0) View.VISIBLE else View.GONE
            }
        }

    var isArrowVisible: Boolean = false
        set(value) {
            field = value
            _binding.arrow.visibility = if (value) View.VISIBLE else View.GONE
        }

    val textView: TextView
        get() = _binding.text

    val counterView: TextView
        get() = _binding.counter

    val arrowView: ImageView
        get() = _binding.arrow

    /**
     * With an empty body, setEnabled calls on this chip change nothing.
     */
    override fun setEnabled(enabled: Boolean) {}

    private fun applyParams(attrs: TypedArray) {
        // isChecked is applied before isCheckable, so it announces even for a chip that is not
        // checkable.
        isChecked = attrs.getBoolean(R.styleable.Chip_android_checked, false)
        isCheckable = attrs.getBoolean(R.styleable.Chip_android_checkable, false)
        text = attrs.getString(R.styleable.Chip_android_text)
        // When the attribute is absent, the elvis operator feeds the current default back through
        // the setter so it reaches the views. The colors and counter background below work the
        // same way.
        chipBackground = attrs.getDrawable(R.styleable.Chip_android_background) ?: chipBackground
        // A resource id of 0 means no icon: the icon view is hidden and its drawable cleared.
        chipIcon = attrs.getResourceId(R.styleable.Chip_chipIcon, 0)
            .let {
                if (it != 0) {
                    isChipIconVisible = true
                    ContextCompat.getDrawable(context, it)
                } else {
                    isChipIconVisible = false
                    null
                }
            }
        chipTextColor = attrs.getColorStateList(R.styleable.Chip_chipTextColor) ?: chipTextColor
        counter = attrs.getInt(R.styleable.Chip_counter, 0)
        counterChipBackground =
            attrs.getDrawable(R.styleable.Chip_counterBackground) ?: counterChipBackground
        counterTextColor = attrs.getColorStateList(R.styleable.Chip_counterColor) ?: counterTextColor
        isArrowVisible = attrs.getBoolean(R.styleable.Chip_isArrowVisible, false)
        importantForAccessibility = attrs.getInt(
            R.styleable.Chip_android_importantForAccessibility, IMPORTANT_FOR_ACCESSIBILITY_AUTO
        )
    }

    init {
        // Passes defStyleAttr, so a style named by that theme attribute supplies defaults.
        context.theme.obtainStyledAttributes(attrs, R.styleable.Chip, defStyleAttr, 0).apply {
            applyParams(this)
            recycle()
        }

        // Runs after the attributes, so the root always has the internal toggle listener. Setting
        // a click listener also makes a view clickable, which adds the action text to the
        // description.
        setOnClickListener(null)
    }

    /**
     * Has no backing field and reads and writes the icon view's drawable directly.
     */
    private var chipIcon: Drawable?
        get() = _binding.icon.drawable
        set(value) {
            _binding.icon.setImageDrawable(value)
        }

    var isChipIconVisible: Boolean
        get() = _binding.icon.visibility == View.VISIBLE
        set(value) {
            _binding.icon.visibility =
                if (value) View.VISIBLE else View.GONE
        }

    /**
     * Keeps a single listener, and a new one replaces the previous one.
     */
    fun setOnCheckedChangeListener(l: OnCheckedChangeListener?) {
        onCheckedChangeListener = l
    }

    /**
     * Each caller listener is wrapped, so the toggle always runs first. Passing null keeps only
     * the toggle.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        _binding.root.setOnClickListener(InternalClickListener(l))
    }

    override fun getAccessibilityClassName(): CharSequence {
        return javaClass.name
    }

    /**
     * Example: a checkable, checked chip with text Sale, counter 0 and a clickable root gives the
     * checked string, then dot Sale, dot component, dot action. A chip that is not checkable
     * starts its description with the dot.
     */
    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()

        val contentDescription = StringBuilder()
        if (isCheckable) {
            contentDescription.append(
                resources.getString(
                    if (isChecked) {
                        R.string.accessibility_checked
                    } else {
                        R.string.accessibility_unchecked
                    }
                )
            )
        }
        accessibilityViewText?.let {
            contentDescription.append(".").append(it)
        }
        accessibilityCounterText?.let {
            contentDescription.append(".").append(it)
        }
        contentDescription.append(".").append(accessibilityComponentText)

        if (_binding.root.isClickable) {
            contentDescription.append(".").append(accessibilityActionText)
        }

        info.contentDescription = contentDescription.toString()

        return info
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

    /**
     * Called from the isChecked setter with the new value, whether the change came from a click or
     * from code.
     */
    interface OnCheckedChangeListener {

        fun onCheckedChanged(checked: Boolean)
    }

    /**
     * Inner, so it can read and flip the outer chip's state. The outer listener runs after the
     * toggle and sees the new value.
     */
    private inner class InternalClickListener(val l: OnClickListener?) : OnClickListener {
        override fun onClick(v: View?) {
            if (isCheckable) {
                isChecked = !isChecked
            }
            l?.onClick(v)
        }
    }
}
