/*
 * A frame that inflates a label, an amount and a struck-through pre-discount amount, and forwards
 * clicks, enabled state and loading to the inflated root view. The three text properties push
 * values into the views as they are set, first from XML in init, later from code or string
 * resource ids. Loading makes the root unclickable and hands a rotate animation to
 * ButtonAnimation. Accessibility text is built from these properties and the root's enabled and
 * clickable flags.
 */
package ru.obvera.uikit.view.control.button

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewPaymentButtonBinding
import ru.obvera.uikit.view.CustomAccessibilityActionView
import ru.obvera.uikit.view.control.animation.ButtonAnimation

/**
 * Кнопка оплаты с отображением суммы и суммы без скидки
 */
open class PaymentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CustomAccessibilityActionView {
    /**
     * A null assignment restores the resource default, because the getter substitutes it on each
     * read; the component text below works the same way.
     */
    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_action)

    override var accessibilityComponentText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_button)

    override var accessibilityViewText: String? = null
        get() = if (field == null) {
            // Example: text "Pay", total "100" and pre-discount "120" give "Pay 100 120"; empty
            // parts are skipped, but an empty text leaves a leading space.
            StringBuilder().apply {
                if (!text.isNullOrEmpty()) append(text)
                if (!total.isNullOrEmpty()) append(" $total")
                if (!totalWithoutDiscount.isNullOrEmpty()) append(" $totalWithoutDiscount")
            }.toString()
        } else field

    var isLoading: Boolean = false
        set(value) {
            field = value
            // The enabled check reads the root view, since setEnabled here never updates the
            // frame's own flag; loading on a disabled button takes the else branch and stays
            // clickable.
            if (value && binding.root.isEnabled) {
                binding.root.isClickable = false
                val loaderAnimation = AnimationUtils.loadAnimation(context, R.anim.loader_rotate)
                buttonAnimation.startAnimation(loaderAnimation)
            } else {
                binding.root.isClickable = true
                buttonAnimation.stopAnimation()
            }
        }

    /**
     * Must stay above buttonAnimation and init, which run in declaration order and use it.
     */
    private val binding = ViewPaymentButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var text: String? = ""
        set(value) {
            // A null text keeps whatever the view already shows but stores an empty string, so a
            // missing XML attribute leaves the layout's own label.
            if (value != null) {
                this.binding.text.text = value
            }
            field = value ?: ""
        }

    var total: String? = ""
        set(value) {
            // Null or empty hides the view with GONE, so it takes no space in the row.
            if (value.isNullOrEmpty()) {
                this.binding.total.visibility = View.GONE
            } else {
                this.binding.total.visibility = View.VISIBLE
                this.binding.total.text = value
            }
            field = value ?: ""
        }

    var totalWithoutDiscount: String? = ""
        set(value) {
            if (value.isNullOrEmpty()) {
                this.binding.totalWithoutDiscount.visibility = View.GONE
            } else {
                this.binding.totalWithoutDiscount.visibility = View.VISIBLE
                this.binding.totalWithoutDiscount.text = value
            }
            field = value ?: ""
        }

    private val viewGroup: LinearLayout = binding.vpbLlViewGroup
    private val progressView: ProgressBar get() = binding.progress

    private val buttonAnimation = ButtonAnimation(viewGroup, progressView)

    /**
     * Attributes are read only after the views and the animation exist; recycle must follow
     * applyAttrs.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PaymentButton, defStyleAttr, 0
        )
        applyAttrs(typedArray)
        typedArray.recycle()
        binding.totalWithoutDiscount.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun setText(@StringRes resId: Int) {
        text = context.getString(resId)
    }

    fun setTotal(@StringRes resId: Int) {
        total = context.getString(resId)
    }

    fun setTotalWithoutDiscount(@StringRes resId: Int) {
        totalWithoutDiscount = context.getString(resId)
    }

    private fun applyAttrs(typedArray: TypedArray) {
        with(typedArray) {
            text = getString(R.styleable.PaymentButton_text)
            total = getString(R.styleable.PaymentButton_total)
            totalWithoutDiscount =
                getString(R.styleable.PaymentButton_totalWithoutDiscount)
            isEnabled =
                getBoolean(R.styleable.PaymentButton_android_enabled, true)
            importantForAccessibility =
                getInt(
                    R.styleable.PaymentButton_android_importantForAccessibility,
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                )
        }
    }

    /**
     * super.setEnabled is not called, so the frame keeps its own enabled flag; the root and the
     * three text views carry the state that the accessibility code reads.
     */
    override fun setEnabled(enabled: Boolean) {
        with(binding) {
            root.isEnabled = enabled
            total.isEnabled = enabled
            text.isEnabled = enabled
            totalWithoutDiscount.isEnabled = enabled
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.root.setOnClickListener(listener)
    }

    /**
     * Returns the runtime class, so subclasses of this open class report their own name.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return javaClass.name
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        event?.isEnabled = binding.root.isEnabled
        super.onInitializeAccessibilityEvent(event)
    }

    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()
        info.isEnabled = binding.root.isEnabled
        info.text = StringBuilder().apply {
            accessibilityViewText?.also { append(it) }
            // The component text follows the view text with no separator; the action hint is added
            // only when the root is enabled and clickable, so it is absent while loading.
            append(accessibilityComponentText)
            if (binding.root.isEnabled && binding.root.isClickable) {
                append(".")
                append(accessibilityActionText)
            }
        }.toString()
        return info
    }
}
