/*
 * Shows a labelled parameter as a title and a value, held in two TextViews of an inflated
 * ViewParamBinding. The properties read and write those TextViews directly and keep no copies of
 * their own. The constructor inflates the binding first and then applies the XML attributes
 * through the same setters, so every property depends on the binding already existing. Callers set
 * the value plainly, through validating setters that hide the whole view when input is rejected,
 * or as spannable text. Span clicks reach the phone callback through onSpanClick, and taps on the
 * value are throttled by a 400 ms window.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindSpannable
import ru.ixberix.migrant.ui_components.common.extentions.isDataValid
import ru.ixberix.migrant.ui_components.common.extentions.isDataValidNotZero
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.ixberix.migrant.ui_components.databinding.ViewParamBinding

/**
 * Кастомная View, представляющая из себя заголовок и значение параметра
 *
 * Является [FrameLayout], содержащим [TextView] для заголовка и [TextView] для значения
 */
class ParamView : FrameLayout, SpannableTextClickListener {
    var resolutionNumber = ""

    /**
     * Delegates with null attributes, so every styled value falls back to the defaults given where
     * the attributes are read below.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // Inflation must come first, because the setters called below write straight into the
        // binding's TextViews. Attaching to this makes the layout a child of this FrameLayout.
        binding = ViewParamBinding.inflate(inflater, this, true)


        // Reads only the ParamView attributes with no default style, so unset colours fall back to
        // dark_grey_text for the title and text_color_black for the value.
        val types = context.theme.obtainStyledAttributes(attrs, R.styleable.ParamView, 0, 0)

        titleText = types.getString(R.styleable.ParamView_ppv_title) ?: ""
        titleTextColor = types.getColor(R.styleable.ParamView_ppv_title_color, ContextCompat.getColor(context, R.color.dark_grey_text))
        valueText = types.getString(R.styleable.ParamView_ppv_value) ?: ""
        valueTextColor = types.getColor(R.styleable.ParamView_ppv_value_color, ContextCompat.getColor(context, R.color.text_color_black))

        // Copy support is on unless the layout sets ppv_enable_copy to false.
        if (types.getBoolean(R.styleable.ParamView_ppv_enable_copy, true)) this.setCopyValueEnabled()

        // These flags are read after valueText has already been assigned, so that earlier
        // assignment sees isPhoneLinkEnabled still false.
        isPhoneLinkEnabled = types.getBoolean(R.styleable.ParamView_ppv_value_phone_link, false)
        isPhoneLinkUnderlined = types.getBoolean(R.styleable.ParamView_ppv_value_phone_link_underlined, true)

        // TypedArray instances are pooled and must be recycled once reading is done.
        types.recycle()
    }

    private val binding: ViewParamBinding
    /**
     * Set through setPhoneNumberClickCallback and invoked from onSpanClick; while it is null, span
     * clicks are dropped.
     */
    private var phoneClicked: ((String) -> Unit)? = null

    /**
     * The text lives only in the TextView; the getter converts its CharSequence to a String.
     */
    var titleText: String
        get() = binding.vppTvTitle.text.toString()
        set(value) {
            binding.vppTvTitle.text = value
        }

    @get:ColorInt
    var titleTextColor: Int
        get() = binding.vppTvTitle.currentTextColor
        set(value) {
            binding.vppTvTitle.setTextColor(value)
        }

    var valueText: String
        get() = binding.vppTvValue.text.toString()
        set(value) {
            binding.vppTvValue.text = value

            if (isPhoneLinkEnabled) {
                value.length
            }
        }

    @get:ColorInt
    var valueTextColor: Int
        get() = binding.vppTvValue.currentTextColor
        set(@ColorInt value) {
            binding.vppTvValue.setTextColor(value)
        }

    fun setPhoneNumberClickCallback(callback: ((String) -> Unit)?) {
        phoneClicked = callback
    }

    private fun initPhoneLinks() {
    }


    private var isCopyEnable: Boolean = false
    /**
     * Guarded by isCopyEnable, so repeated calls, including the one from the constructor, install
     * the long-click listener only once.
     */
    fun setCopyValueEnabled() {
        if (isCopyEnable) return

        binding.vppTvValue.setOnLongClickListener {
            true
        }
        isCopyEnable = true
    }

    private fun copyValueToClipboard(): Boolean {
        val clipboard = this.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(titleText, if (resolutionNumber.isEmpty()) valueText else resolutionNumber)
        clipboard.setPrimaryClip(clip)
        return true
    }

    private var isPhoneLinkEnabled = false
    private var isPhoneLinkUnderlined = false

    /**
     * Unlike View.setOnClickListener, this overload attaches to the value TextView rather than the
     * frame. lastClickTime is a local captured by the lambda, so each call starts a fresh
     * throttle.
     */
    fun setOnClickListener(callback: (View) -> Unit) {
        var lastClickTime = 0L
        binding.vppTvValue.setOnClickListener { view ->
            // повторные клики в течение 400 мс игнорируются
            if (SystemClock.elapsedRealtime() - lastClickTime < 400L) return@setOnClickListener
            // Only accepted taps update the time. With taps at 1000, 1300 and 1450 ms, the
            // callback runs at 1000 and 1450, because 1300 is only 300 ms after the last accepted
            // tap.
            lastClickTime = SystemClock.elapsedRealtime()
            callback(view)
        }
    }

    /**
     * When isDataValid accepts the text, it sets the text and shows the view; otherwise it hides
     * the view with GONE and leaves the previous valueText in place. The !! relies on isDataValid
     * returning true only for non-null input.
     */
    fun setWithValidation(text: String?) {
        if (text.isDataValid()) {
            valueText = text!!
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }

    /**
     * Сеттер для значений, которые требуют валидации,
     * в том числе на нулевое значение; при невалидном значении View скрывается
     *
     * @param[text] значение для View после валидации
     * @see [setWithValidation]
     */
    fun setWithValidationZero(text: String?) {
        // Same !! precondition as setWithValidation, here resting on isDataValidNotZero.
        if (text.isDataValidNotZero()) {
            valueText = text!!
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }

    /**
     * Устанавливает [MovementMethod] для [TextView] значения
     */
    fun setMovementMethodToValue(method: MovementMethod) {
        binding.vppTvValue.movementMethod = method
    }

    /**
     * Устанавливает в значение текст со спанами и обработчиком кликов по ним
     */
    fun bindSpannableToValue(value: String, listener: SpannableClickListener) {
        binding.vppTvValue.bindSpannable(value, listener)

    }

    /**
     * The span index is ignored; only the span's text reaches the phone callback.
     */
    override fun onSpanClick(index: Int, textValue: String) {
        phoneClicked?.invoke(textValue)
    }
}
