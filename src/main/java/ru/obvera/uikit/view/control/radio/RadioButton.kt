package ru.obvera.uikit.view.control.radio

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.AnimatedStateListDrawable
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewRadioButtonBinding
import ru.obvera.uikit.extensions.getIntDimension
import ru.obvera.uikit.view.CustomAccessibilityActionView
import ru.obvera.uikit.view.control.animation.ButtonAnimation
import ru.obvera.uikit.view.control.animation.RadioButtonAnimation
import ru.obvera.uikit.view.control.textfield.InputEditText

open class RadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CustomAccessibilityActionView {

    /**
     * attachToRoot is true, so the inflated views are children of this layout. The binding must be
     * declared before the animations, because they read it during construction.
     */
    private val binding =
        ViewRadioButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * inputEditText is a getter over binding.editText, so it is usable here only because binding
     * is initialised above.
     */
    private val radioButtonAnimation = RadioButtonAnimation(inputEditText)
    private val buttonAnimation = ButtonAnimation(binding.radioButton, binding.progress)

    /**
     * Enables or disables the alternative text field displayed when the button is tapped.
     *
     * If enabled, the [InputEditText] is shown under the corresponding button.
     */
    var withEditText = false
        set(value) {
            // The field shows only while the option is both enabled and checked. Turning the
            // option off hides it at once.
            inputEditText.isVisible = value && isChecked
            field = value
        }

    var textGravity: Int = Gravity.START
        set(value) {
            field = value
            binding.label.gravity = field
        }

    /**
     * Sets and gets an text content of right attached link.
     *
     * If value not specified then attached link is not displayed.
     */
    var linkText = ""
        set(value) {
            // An empty value hides and clears the link. A non-empty value equal to the shown text
            // leaves the view untouched.
            when {
                value.isEmpty() -> {
                    binding.link.isVisible = false
                    binding.link.text = ""
                }
                binding.link.text.toString() != value -> {
                    binding.link.isVisible = true
                    binding.link.text = value
                }
            }

            field = value
        }

    /**
     * Sets and gets an text content of label attached under button.
     *
     * If value not specified then helper component is not displayed.
     */
    var helperText: CharSequence = ""
        set(value) {
            when {
                value.isEmpty() -> {
                    binding.helper.isVisible = false
                    binding.helper.text = ""
                }
                binding.helper.text.toString() != value -> {
                    binding.helper.isVisible = true
                    binding.helper.text = value
                }
            }

            field = value
        }

    /**
     * Sets accessibility text for the link in the content description for talkback.
     */
    var accessibilityLinkText: String? = null
        get() = field ?: linkText

    /**
     * Sets accessibility text for the view in the content description for talkback.
     */
    override var accessibilityViewText: String? = null
        // Falls back to the label text when no override is set.
        get() = field ?: text

    /**
     * Sets accessibility text for the helper component in the content description for talkback.
     */
    var accessibilityHelperText: String? = null
        get() = field ?: helperText.toString()

    /**
     * Sets accessibility text for the component part in the content description for talkback.
     */
    override var accessibilityComponentText: String? = null

    /**
     * Sets accessibility text for the action in the content description for talkback.
     */
    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_checkable_action)

    var isChecked: Boolean
        get() = binding.radioButton.isChecked
        set(value) {
            // если значение не изменилось или стоит лоадер, то ничего не делаем
            if (isChecked == value || isLoading) return

            // This runs only for a real change while no loader is running. updateCheckedState then
            // animates the drawable and shows or hides the edit field.
            binding.radioButton.isChecked = value
            updateCheckedState()
        }

    /**
     * Sets whether this radio button should be enabled and gets it current status.
     *
     * If `true` then radio button acts as standard widget.
     */
    @get:JvmName("getIsRadioButtonEnabled")
    @set:JvmName("setIsRadioButtonEnabled")
    var isRadioButtonEnabled: Boolean
        get() = binding.radioButton.isEnabled
        set(value) {
            binding.radioButton.isEnabled = value
            binding.label.isEnabled = value
        }

    /**
     * Returns the state of the loading.
     */
    var isLoading = false
        set(value) {
            field = value

            // The loader runs only on an enabled button. While it runs the root is not clickable,
            // and the isChecked setter ignores changes.
            if (value && isRadioButtonEnabled) {
                binding.root.isClickable = false
                val anim = AnimationUtils.loadAnimation(context, R.anim.loader_rotate)
                buttonAnimation.startAnimation(anim)
            } else {
                binding.root.isClickable = true
                buttonAnimation.stopAnimation()
            }
        }

    /**
     * Sets and gets a text content of label.
     */
    var text: String
        get() = binding.label.text.toString()
        set(value) {
            // An empty label gets padding0 and any other label gets padding12.
            updateLeftPadding(value.isEmpty())
            binding.label.text = value
        }

    /**
     * Gets text input component for displays under button enabling by [withEditText].
     */
    val inputEditText: InputEditText
        get() = binding.editText

    override fun getAccessibilityClassName(): CharSequence = javaClass.name

    /**
     * Sets label an text color resource id.
     *
     * @param id Resource id of text color which can be obtain by `R.color.<resourceName>` and `context.getColor(resourceId)`.
     */
    fun setTextColor(@ColorRes id: Int) {
        // Ids of 0 or below are ignored, so the current colour stays.
        if (id > 0) binding.label.setTextColor(resources.getColor(id, null))
    }

    /**
     * Register a callback to be invoked when the checked state
     * of this button changes.
     *
     * @param onCheckedChangeListener - the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        // This replaces any previous listener, including the one RadioGroup installs. The state is
        // announced only on becoming checked.
        binding.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
            if (isChecked) announceForAccessibility(accessibilityCheckedState())
        }
    }

    /**
     * Register a callback to be invoked when the attached link of this
     * button is clicked.
     *
     * @param onClick - the callback to call on linked clicked event
     */
    fun setOnClickLinkListener(onClick: (String) -> Unit) {
        binding.link.setOnClickListener { onClick(linkText) }
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        event?.apply {
            // Reports the inner button's state, not this layout's.
            isEnabled = this@RadioButton.isRadioButtonEnabled
            isChecked = this@RadioButton.isChecked
        }
        super.onInitializeAccessibilityEvent(event)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        info?.apply {
            isEnabled = this@RadioButton.isRadioButtonEnabled
            // The checked state is spoken through the text instead. With label "A", helper "B", no
            // component text, enabled and unchecked, the text is the unselected string, then
            // "A.B.", then the action hint.
            isCheckable = false
            text = StringBuilder().apply {
                append(accessibilityCheckedState())
                append(accessibilityViewText)
                accessibilityHelperText?.let { append(".$it") }
                accessibilityComponentText?.let { append(it) }
                append(".")
                // A disabled button gets the unavailable hint. A checked one gets no action hint,
                // because tapping it changes nothing.
                if (!isRadioButtonEnabled) {
                    append(this@RadioButton.resources.getString(R.string.accessibility_checkable_action_unavailable))
                } else if (!this@RadioButton.isChecked) {
                    append(accessibilityActionText)
                }
            }
        }
        super.onInitializeAccessibilityNodeInfo(info)
    }

    private fun accessibilityCheckedState() = resources.getString(
        if (isChecked) R.string.accessibility_selected
        else R.string.accessibility_unselected
    )

    init {
        // Taps on the label and the helper can only check, never uncheck.
        binding.label.setOnClickListener {
            if (!isChecked && isRadioButtonEnabled) {
                isChecked = true
                announceForAccessibility(accessibilityCheckedState())
            }
        }
        binding.helper.setOnClickListener {
            if (!isChecked && isRadioButtonEnabled) {
                isChecked = true
                announceForAccessibility(accessibilityCheckedState())
            }
        }
        // The inner button has already toggled by the time this runs. This call only syncs the
        // animation and the edit field.
        binding.radioButton.setOnClickListener { updateCheckedState() }

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RadioButton,
            0, 0
        ).apply { applyAttrs(this) }.recycle()

        linkTextSetAccessibilityDelegate()
    }

    private fun applyAttrs(attrs: TypedArray) {
        text = attrs.getString(R.styleable.RadioButton_android_text).orEmpty()
        // This sets the inner button directly, so inflation plays no animation. It must come
        // before withEditText so that setter sees the checked state.
        binding.radioButton.isChecked =
            attrs.getBoolean(R.styleable.RadioButton_android_checked, false)
        binding.radioButton.isEnabled =
            attrs.getBoolean(R.styleable.RadioButton_android_enabled, true)
        withEditText = attrs.getBoolean(R.styleable.RadioButton_withEditText, false)
        textGravity = attrs.getInteger(R.styleable.RadioButton_textGravity, Gravity.START)
        importantForAccessibility = attrs.getInt(
            R.styleable.RadioButton_android_importantForAccessibility,
            IMPORTANT_FOR_ACCESSIBILITY_AUTO
        )
        helperText = attrs.getString(R.styleable.RadioButton_helperText).orEmpty()
        linkText = attrs.getString(R.styleable.RadioButton_linkText).orEmpty()
    }

    /**
     * This is a no-op unless the drawable is an AnimatedStateListDrawable whose current frame is
     * an AnimatedVectorDrawable.
     */
    private fun startAnimation() {
        (binding.radioButton.buttonDrawable as? AnimatedStateListDrawable)?.current
            ?.let { it as? AnimatedVectorDrawable }
            ?.start()
    }

    private fun updateCheckedState() {
        startAnimation()
        if (withEditText && isChecked) {
            radioButtonAnimation.startTextFieldAnimation()
        } else {
            inputEditText.visibility = GONE
        }
    }

    private fun linkTextSetAccessibilityDelegate() {
        binding.link.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The getter falls back to linkText, so this always overrides the text, with an
                // empty string when neither is set.
                if (accessibilityLinkText != null) {
                    info.text = accessibilityLinkText
                }
                // Announced as a button with a click action, so talkback offers activation.
                info.className = Button::class.java.name
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
            }
        }
    }

    private fun updateLeftPadding(isTextEmpty: Boolean) {
        val paddingStartRes = if (isTextEmpty) R.dimen.padding0 else R.dimen.padding12
        // setPadding takes left, top, right, bottom. The chosen dimension replaces the right
        // padding, and the other sides stay as they are.
        binding.radioButton.setPadding(
            binding.radioButton.paddingLeft,
            binding.radioButton.paddingTop,
            context.getIntDimension(paddingStartRes),
            binding.radioButton.paddingBottom
        )
    }

}
