package ru.obvera.uikit.view.control.textfield

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import java.lang.reflect.Field
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewInputEditTextBinding
import ru.obvera.uikit.extensions.getIntDimension
import ru.obvera.uikit.extensions.openDatePickerWithSetDate
import ru.obvera.uikit.view.CustomAccessibilityActionView

@Suppress("TooManyFunctions", "LargeClass")
open class InputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    ContextThemeWrapper(context, R.style.InputEditTextStyle),
    attrs,
    defStyleAttr
), CustomAccessibilityActionView {

    companion object {
        /**
         * ddmmyyyy has eight digits, and with two dots the masked form is ten characters. Digits
         * are cut into chunks of two, and four chunks mean the year is complete.
         */
        private const val MAX_LENGTH_DATE_DIGITS = 8
        private const val MAX_LENGTH_CHUNKS = 4
        private const val MIN_CHUNK_LENGTH = 2
        private const val MAX_LENGTH_DATE_FORMAT = 10
    }

    /**
     * привязанные элементы из лаяута view_input_edit_text
     * один элемент из ViewInputEditTextBinding равняется одному elementId в макете.
     * Пример: binding.vie_iv_element_1 <- android:id="@+id/vie_iv_element_1"
     * @see ViewInputEditTextBinding
     */
    private val binding = ViewInputEditTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Поле ввода, размещенное внутри InputEditText
     */
    val editText: FocusedEditText = binding.vietAcetText

    /**
     * Обрабатываемый самим вью интерфейс слушателя изменений EditText
     * реализация необходима согласно проектным нуждам
     * @see InputEditTextListener
     * @see setInputEditTextListener
     * @see removeInputEditTextListener
     */
    private var mInputEditTextListener: InputEditTextListener? = null

    /**
     * Выбор режима работы InputEditText, от этого зависит режим ввода введеннных данных пользователем
     * по-умолчанию режим CLOSE - режим по умолчанию обычного ввода данных.
     * Возможно выставить режим PASSWORD - для ввода пароля и режим DATE - для ввода даты в формате:
     * dd.mm.yyyy
     * Все режимы перечислены в [InputMode]
     * @see InputMode
     * @see updateInputType
     */
    var inputMode: InputMode = InputMode.CLOSE
        set(value) {
            field = value
            // Every mode change starts with the password hidden. Icon, hint and input type are
            // then rebuilt for the new mode.
            isPasswordShowed = false
            updateDrawable()
            updateHint()
            updateInputType(inputIsMultiline)
        }

    /**
     * Задать фоновый ресурс поля ввода
     */
    private var inputBackgroundRes: Int = 0
        set(value) {
            field = value
            editText.setBackgroundResource(value)
        }

    /**
     * Ресурс фона InputEditText в состоянии ошибки при вводе данных пользователем
     */
    private var errorBackgroundRes = 0

    /**
     * Статус состояния ошибки в InputEditText
     * @see updateBackground
     */
    var isError: Boolean = false
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * Максимальная дата (в миллисекундах), доступная в окне выбора даты
     */
    private var maxAvailableDate: Long? = null

    /**
     * Минимальная дата (в миллисекундах), доступная в окне выбора даты
     */
    private var minAvailableDate: Long? = null

    var text: String = ""
        set(value) {
            var newValue = value
            if (isDate(inputMode)) {
                // In date mode the raw value is replaced by its masked form. The editText is
                // written only when its content differs, which stops the text watcher from
                // re-entering here without end.
                cursorHandler(text, value) { maskedValue ->
                    if (editText.text.toString() != maskedValue) {
                        editText.setText(maskedValue)
                        newValue = maskedValue
                    }
                }
            }
            field = newValue
            updateEditText()
            updateLengthCounter(field.length)
        }

    /**
     * Параметр, для скрывания/отображения кнопки календаря в поле ввода
     */
    var hasCalendar: Boolean = false
        set(value) {
            // Only the calendar button's visibility changes; this works in any input mode.
            setDatePickerButtonVisibility(value)
            field = value
        }

    /**
     * Подсказка, текст, который будет размещен в поле ввода
     */
    var hint: String = ""
        set(value) {
            editText.hint = value
            field = value
        }

    /**
     * Заглушка в поле ввода данных
     */
    var inputPlaceHolder: String
        get() = editText.inputPlaceholder
        set(value) {
            editText.inputPlaceholder = value
        }

    /**
     * Устанавливает заголовок поля ввода, размещается над полем ввода
     */
    var label: String = ""
        set(value) {
            // An empty label hides the view. The same text is not assigned again.
            if (value.isEmpty()) {
                binding.vietTvLabel.visibility = View.GONE
                binding.vietTvLabel.text = ""
            } else if (binding.vietTvLabel.text.toString() != value) {
                binding.vietTvLabel.visibility = View.VISIBLE
                binding.vietTvLabel.text = value
            }
            field = value
        }

    /**
     * Установить подсказку пользователю, не является обязательной для разметки
     */
    var inputHelper: String = ""
        set(value) {
            if (value.isEmpty()) {
                binding.vietTvHelper.visibility = View.GONE
                binding.vietTvHelper.text = ""
            } else if (binding.vietTvHelper.text.toString() != value) {
                binding.vietTvHelper.visibility = View.VISIBLE
                binding.vietTvHelper.text = value
            }
            field = value
        }

    /**
     * Задать текст ссылки, по нажатию на нее вызывается обработчик из setOnLinkClickLinkListener
     * @see setOnLinkClickLinkListener
     */
    var inputLink: String = ""
        set(value) {
            if (value.isEmpty()) {
                binding.vietTvLink.visibility = View.GONE
                binding.vietTvLink.text = ""
            } else if (binding.vietTvLink.text.toString() != value) {
                binding.vietTvLink.visibility = View.VISIBLE
                binding.vietTvLink.text = value
            }
            field = value
        }

    /**
     * Вью элемента, размещенного внутри самого InputEditText
     */
    private val innerErrorView: TextView
        get() = binding.vietTvError

    /**
     * Устанавливает сообщение об ошибке.
     * Сообщение выводится во внешнем [outerErrorView], если он задан, иначе во внутреннем TextView
     * @see outerErrorView
     */
    var inputError: String = ""
        set(value) {
            isError = value.isNotEmpty()
            // The message goes to outerErrorView when one is set, otherwise to the inner error
            // view. A non-empty message also switches the background to the error state.
            val errorView = outerErrorView ?: innerErrorView
            if (value.isEmpty()) {
                errorView.visibility = View.GONE
                errorView.text = ""
            } else if (errorView.text.toString() != value) {
                errorView.visibility = View.VISIBLE
                errorView.text = value
                announceForAccessibility(value)
            }
            field = value
        }

    /**
     * Задать значение цвета текста ошибки
     */
    var errorTextColor: Int = ResourcesCompat.getColor(resources, R.color.red_destructive, null)
        set(value) {
            field = value
            binding.vietTvError.setTextColor(value)
        }

    /**
     * Отображение счетчика символов введеных в поле ввода [Editable] в поле ввода InputEditText
     * @see updateLengthCounter
     */
    var isCounterVisible: Boolean = false
        set(value) {
            binding.vietTvLengthCounter.visibility = if (value) View.VISIBLE else View.GONE
            field = value
            updateLengthCounter(text.length)
        }

    /**
     * Установка значения ссылки на вью TextView размещенного вне самого InputEditText
     * Если не задана, то будет использоваться значение самого внутреннего TextView
     * @see outerErrorId
     * @see updateOutputErrorState
     */
    var outerErrorView: TextView? = null
        set(value) {
            // Moves a visible error between the inner view and the outer one. field still holds
            // the previous outer view until the last line, so removing the outer view hides that
            // old one.
            if (value != null && inputError.isNotEmpty()) {
                value.text = inputError
                value.visibility = View.VISIBLE
                innerErrorView.visibility = View.GONE
            } else if (value == null && inputError.isNotEmpty()) {
                innerErrorView.text = inputError
                innerErrorView.visibility = View.VISIBLE
                field?.visibility = View.GONE
            }
            field = value
        }
    private var outerErrorId: Int? = null

    /**
     * устанавливавет значения элементу IMEOptions отображаемогог при взаимодействии с клавиатурой
     * @see editText
     */
    var imeOptions = editText.imeOptions
        set(value) {
            field = value
            editText.imeOptions = value
        }

    /**
     * Цвет курсора в поле ввода
     */
    var cursorColor: Int = R.color.blue
        set(value) {
            field = value
            updateEditTextCursorColor(value)
        }

    /**
     * Задайте максимальное количество символов, допустимых в поле ввода
     * @see setTextResource
     * @see text
     */
    var maxLength = -1
        set(value) {
            if (value != -1) {
                // Replaces every filter on editText with a single LengthFilter. A value of -1
                // keeps the current filters.
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(value))
            }
            field = value
        }

    /**
     * Задать максимально допустимое количество строк в одном InputEditText
     */
    private var maxLines = -1
        set(value) {
            if (value != -1) {
                // A value of -1 keeps editText's own maxLines.
                editText.maxLines = value
            }
            field = value
        }

    /**
     * Разрешает многострочный ввод текста в поле ввода
     * @see updateInputType
     */
    private var inputIsMultiline: Boolean = false
        set(value) {
            updateInputType(value)
            field = value
        }

    /**
     * Предыдущее состояние фокуса поля ввода
     */
    private var previousFocus: Boolean = false

    /**
     * Слушатель глобальной разметки, отслеживающий состояние клавиатуры
     * @see keyboardStateListener
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Устанавливает заголовок InputEditText, видимый только для специальных возможностей
     * @see editText
     */
    var accessibilityLabelText: String? = null
        get() {
            // Each accessibility getter falls back to the matching visible text when nothing
            // specific is set.
            return field ?: label
        }

    /**
     * Устанавливает пользователю подсказку для обеспечения специальных возможностей
     * @see editText
     */
    var accessibilityHelperText: String? = null
        get() {
            return field ?: inputHelper
        }

    /**
     * Устанавливает пользователю сообщение об ошибке для обеспечения для специальных возможностей
     * @see editText
     */
    var accessibilityErrorText: String? = null
        get() {
            return field ?: inputError
        }

    /**
     * Устанавливает значение ссылки текста увиденное TalkBack
     * @see editText
     */
    var accessibilityLinkText: String? = null
        get() {
            return field ?: inputLink
        }

    /**
     * Устанавливает значение ссылки текста заглушки увиденное TalkBack
     * @see editText
     */
    var accessibilityPlaceholderText: String? = null
        set(value) {
            // null falls back to the placeholder current at the moment of assignment. Later
            // placeholder changes are not picked up.
            val placeholder = value ?: inputPlaceHolder
            field = placeholder
            editText.accessibilityPlaceholderText = placeholder
        }

    /**
     * Устанавливает значение ссылки текста комментария к полю ввода видимый Talkback
     * @see editText
     */
    override var accessibilityComponentText: String? = null
        get() {
            // Without an explicit value a default string resource is read.
            return field ?: resources.getString(R.string.accessibility_edit_text)
        }
        set(value) {
            editText.accessibilityComponentText = value
            field = value
        }

    /**
     * Устанавливает значение ссылки название действия к полю ввода TalkBack
     * @see editText
     */
    override var accessibilityActionText: String? = null
        get() {
            return field ?: resources.getString(R.string.accessibility_input_action)
        }
        set(value) {
            editText.accessibilityActionText = value
            field = value
        }

    /**
     * Устанавливает значение ссылки текста, который должен поместиться в поле ввода
     * Устанавливается пользователю специально для TalkBack
     * @see editText
     */
    var accessibilityHintText: String? = null
        get() {
            return field ?: hint
        }
        set(value) {
            editText.accessibilityHintText = value
            field = value
        }

    /**
     * Устанавливает значение ссылки текста видимого только TalkBack для упрощения тем,
     * кто не видит текст в поле ввода
     * @see editText
     */
    override var accessibilityViewText: String? = null
        get() {
            return field ?: text
        }
        set(value) {
            editText.accessibilityViewText = value
            field = value
        }

    /**
     * Устанавливает значение ссылки текста, в котором предаются требования к паролю
     * (Например: длинна пароля 8 символов, включает большие буквы и цифры)
     * @see editText
     */
    var accessibilityPasswordRequirements: String? = null

    /**
     * Properties declared after this block are initialised after it runs. Whatever this block
     * writes to isPasswordShowed, previousText or isSingleLine is set back to false or null once
     * init finishes.
     */
    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.InputEditText,
            0, R.style.InputEditText
        ).apply {
            // Attributes are applied before the text watcher and focus listener below are
            // attached, so the XML text does not pass through them.
            applyAttrs(this)
            recycle()
        }

        // A closing soft keyboard clears the field's focus.
        keyboardStateListener { if (!it) editText.clearFocus() }

        labelTextSetAccessibilityDelegate()
        editTextSetAccessibilityDelegate()
        linkTextSetAccessibilityDelegate()
        clearTextSetAccessibilityDelegate()

        setEditTextScroll()

        // lineCount is meaningful only after layout. The icon is therefore positioned now if the
        // field is already laid out, otherwise once by a listener that removes itself on the first
        // layout.
        if (editText.isLaidOut && !editText.isLayoutRequested) {
            updateIconPosition()
        } else {
            editText.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    updateIconPosition()
                }
            })
        }

        // Every edit is fed back through the text setter, which masks dates, refreshes the counter
        // and notifies the listener. The setter's own setText re-enters this watcher once, and the
        // equality checks in the setter and updateEditText end that chain.
        editText.addTextChangedListener(
            afterTextChanged = {
                text = editText.text?.toString() ?: ""
                updateDrawable()
                updateIconPosition()
            }
        )

        // updateDrawable runs before previousFocus is updated, so it still sees the old focus.
        // This is why it shows the keyboard only on the transition into focus.
        editText.setOnFocusChangeListener { _, hasFocus ->
            updateDrawable()
            if (previousFocus != hasFocus) {
                previousFocus = hasFocus
            }
            // Losing focus moves the selection back to the start of the text. Gaining focus puts
            // the cursor at the end and refreshes the outer error text.
            if (!hasFocus) {
                editText.setSelection(0)
            } else {
                editText.text?.let { editText.setSelection(it.length) }
                updateOutputErrorState()
            }
        }

        binding.vietAcivIcon.setOnClickListener {
            // In close and date modes the icon clears the text. In password mode it toggles
            // visibility and rebuilds the input type, which keeps the cursor position.
            if (isClose(inputMode) || isDate(inputMode)) {
                text = ""
                updateDrawable()
            } else if (isPassword(inputMode)) {
                isPasswordShowed = !isPasswordShowed
                updateDrawable()
                updateInputType(inputIsMultiline)
            }
        }
        binding.vietIvDatePicker.setOnClickListener {
            openDatePickerWithSetDate(
                context,
                R.string.edit_text_date_format_f,
                editText,
                maxAvailableDate,
                minAvailableDate
            )
        }
    }

    /**
     * Статус видимости показавания текста в поле ввода
     * @see inputMode
     */
    private var isPasswordShowed = false

    /**
     * Текущее состояние видимости клавиатуры
     * @see keyboardStateListener
     */
    private var isKeyboardVisible: Boolean = false

    /**
     * Прошлый текст, переданный слушателю
     * @see InputEditTextListener
     * @see mInputEditTextListener
     */
    private var previousText: String? = null

    /**
     * Заглушка для того, что бы иконка оставалась в том же положении по высоте
     * при добавлении/удалении нового текста в EditText
     * @see InputEditText
     */
    private var isSingleLine: Boolean? = null

    /**
     * Устанавливает вид обрамления для EditText
     * @see errorBackgroundRes
     * @see updateBackground
     * @see isError
     */
    @Suppress("UNUSED")
    fun setInputBackgroundResource(@DrawableRes resId: Int) {
        // Non-positive ids are ignored and the current background stays.
        if (resId > 0) {
            inputBackgroundRes = resId
        }
    }

    /**
     * Устанавливает обрамление для состояния ошибки
     * @see errorBackgroundRes
     * @see updateBackground
     */
    @Suppress("UNUSED")
    fun setErrorBackgroundResource(@DrawableRes resId: Int) {
        // Non-positive ids are ignored and the current error background stays.
        if (resId > 0) {
            errorBackgroundRes = resId
            updateBackground()
        }
    }

    /**
     * Выбор режима работы InputEditText, от этого зависит режим ввода данных пользователем
     * по-умолчанию его значение равно 0
     * @see InputMode
     */
    @Suppress("UNUSED")
    fun setInputMode(value: Int) {
        inputMode = InputMode.getByValue(value)
    }

    /**
     * Устанавливает текст в InputEditText из строкового ресурса
     * @param resId [StringRes] строковый ид ресурс
     */
    @Suppress("UNUSED")
    fun setTextResource(@StringRes resId: Int) {
        text = context.getString(resId)
    }

    /**
     * Устанавливает текст в InputEditText для аттрибута [hint] из строкового ресурса
     * @param resId [StringRes] строковый ид ресурс
     */
    @Suppress("UNUSED")
    fun setHintResource(@StringRes resId: Int) {
        hint = context.getString(resId)
    }

    /**
     * Устанавливает текст в InputEditText для аттрибута [label] из строкового ресурса
     * @param resId [StringRes] строковый ид ресурс
     */
    @Suppress("UNUSED")
    fun setLabelResource(@StringRes resId: Int) {
        label = context.getString(resId)
    }

    /**
     * Устанавливает текст в InputEditText для аттрибута [inputError] из строкового ресурса
     * @param resId [StringRes] строковый ид ресурс
     */
    @Suppress("UNUSED")
    fun setErrorResource(@StringRes resId: Int) {
        inputError = context.getString(resId)
    }

    /**
     * Устанавливает текст в InputEditText для аттрибута [inputHelper] из строкового ресурса
     * @param resId [StringRes] строковый ид ресурс
     */
    @Suppress("UNUSED")
    fun setHelperResource(@StringRes resId: Int) {
        inputHelper = context.getString(resId)
    }

    /**
     * Устанавливает текст в InputEditText для аттрибута [inputLink] из строкового ресурса
     * @param resId [StringRes] строковый ид ресурс
     */
    @Suppress("UNUSED")
    fun setLinkResource(@StringRes resId: Int) {
        inputLink = context.getString(resId)
    }

    /**
     * Выставление максимальной даты выбора в поле ввода цифрового поля InputEditText
     */
    @Suppress("UNUSED")
    fun setDatePickerMaxDate(maxDateInMillis: Long) {
        maxAvailableDate = maxDateInMillis
    }

    /**
     * Выставление минимальной даты выбора в поле ввода цифрового поля InputEditText
     */
    @Suppress("UNUSED")
    fun setDatePickerMinDate(minDateInMillis: Long) {
        minAvailableDate = minDateInMillis
    }

    /**
     * Сбросить максимальное значение даты
     */
    @Suppress("UNUSED")
    fun resetDatePickerMaxDate() {
        maxAvailableDate = null
    }

    /**
     * Сбросить минимальное значение даты
     */
    @Suppress("UNUSED")
    fun resetDatePickerMinDate() {
        minAvailableDate = null
    }

    /**
     * Устанавливает цвет курсора в InputEditText.
     * До API 29 курсор задается через рефлексию
     * @see cursorColor
     */
    private fun updateEditTextCursorColor(color: Int) {
        val mCursorDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.edit_text_cursor, null
        )?.apply {
            // The drawable is tinted before either path applies it, so both paths show the same
            // color.
            setTint(color)
            setTintMode(PorterDuff.Mode.SRC_IN)
        }

        // API 29 adds a public cursor drawable setter. Older platforms keep the cursor drawables
        // in a private field of TextView's editor, written here by reflection with the same
        // drawable twice. If the lookup fails, the default cursor stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable = mCursorDrawable
        } else {
            try {
                val mEditorField = TextView::class.java.getDeclaredField("mEditor")
                mEditorField.isAccessible = true
                val mEditor: Any = mEditorField.get(editText)
                val mCursorDrawableField: Field = mEditor.javaClass.getDeclaredField("mCursorDrawable")
                mCursorDrawableField.isAccessible = true
                mCursorDrawableField[mEditor] = arrayOf(mCursorDrawable, mCursorDrawable)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Обновляет текст ошибки во внешнем [outerErrorView]
     * @see InputEditText
     * @see inputError
     * @see outerErrorView
     */
    private fun updateOutputErrorState() {
        // Only a non-empty error is copied into the outer view. Visibility is not changed here.
        outerErrorView?.let { outerErrorView ->
            if (inputError.isNotEmpty()) {
                if (outerErrorView.text != inputError) {
                    outerErrorView.text = inputError
                }
            }
        }
    }

    /**
     * Слушатель состояния клавиатуры, сообщает обработчику о ее открытии и закрытии
     * @see InputEditText
     * @see isKeyboardVisible
     */
    private fun keyboardStateListener(keyboardStateHandler: (Boolean) -> Unit) {
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            getWindowVisibleDisplayFrame(rect)
            // Клавиатура считается открытой, если она перекрывает больше keyboard_height
            val heightDiff = rootView.height - rect.bottom
            if (heightDiff < 0) return@OnGlobalLayoutListener
            try {
                val isVisible =
                    heightDiff > resources.getDimensionPixelSize(R.dimen.keyboard_height)
                // The handler fires only when keyboard visibility flips, not on every layout pass.
                if (isKeyboardVisible != isVisible) {
                    isKeyboardVisible = isVisible
                    keyboardStateHandler(isVisible)
                }
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * Применить аттрибуты из XML к вью
     * @see inputMode
     */
    @Suppress("LONG_METHOD")
    private fun applyAttrs(attrs: TypedArray) {
        // Order matters: inputMode is applied last, after hint, inputIsMultiline and
        // accessibilityHintText. As a result the date hint fills only an empty XML hint, and the
        // input type picks up the multiline flag. Date mode also overrides any
        // accessibilityHintText taken from XML.
        inputBackgroundRes = attrs.getResourceId(
            R.styleable.InputEditText_inputBackground, R.drawable.bg_search
        )
        errorBackgroundRes = attrs.getResourceId(
            R.styleable.InputEditText_errorBackground, R.drawable.bg_input_edit_text_error
        )
        isEnabled = attrs.getBoolean(R.styleable.InputEditText_android_enabled, true)
        hasCalendar = attrs.getBoolean(R.styleable.InputEditText_hasCalendar, false)
        hint = attrs.getString(R.styleable.InputEditText_android_hint) ?: ""
        maxLength = attrs.getInteger(R.styleable.InputEditText_android_maxLength, -1)
        text = attrs.getString(R.styleable.InputEditText_android_text) ?: ""
        label = attrs.getString(R.styleable.InputEditText_android_label) ?: ""
        inputPlaceHolder = attrs.getString(R.styleable.InputEditText_inputPlaceHolder) ?: ""
        inputError = attrs.getString(R.styleable.InputEditText_inputError) ?: ""
        inputHelper = attrs.getString(R.styleable.InputEditText_inputHelper) ?: ""
        inputLink = attrs.getString(R.styleable.InputEditText_inputLink) ?: ""
        inputIsMultiline = attrs.getBoolean(R.styleable.InputEditText_inputIsMultiline, false)
        isCounterVisible = attrs.getBoolean(R.styleable.InputEditText_isCounterVisible, false)
        maxLines = attrs.getInteger(R.styleable.InputEditText_android_maxLines, -1)

        // The attribute holds an id name, which is resolved to a resource id here. The view itself
        // is looked up only once attached.
        outerErrorId = attrs.getString(R.styleable.InputEditText_outerErrorId)?.let {
            attrs.resources.getIdentifier(it, "id", context.packageName)
        }

        imeOptions = attrs.getInt(R.styleable.InputEditText_android_imeOptions, editText.imeOptions)
        cursorColor = attrs.getColor(
            R.styleable.InputEditText_cursorColor,
            ResourcesCompat.getColor(attrs.resources, R.color.blue, null)
        )
        errorTextColor = attrs.getColor(
            R.styleable.InputEditText_errorTextColor,
            ResourcesCompat.getColor(attrs.resources, R.color.red_destructive, null)
        )

        // RequestAccessibility attrs
        importantForAccessibility = attrs.getInt(
            R.styleable.InputEditText_android_importantForAccessibility,
            IMPORTANT_FOR_ACCESSIBILITY_YES
        )
        accessibilityHintText = attrs.getString(
            R.styleable.InputEditText_accessibilityHintText
        )
        accessibilityLabelText = attrs.getString(
            R.styleable.InputEditText_accessibilityLabelText
        )
        accessibilityLinkText = attrs.getString(
            R.styleable.InputEditText_accessibilityLinkText
        )
        accessibilityHelperText = attrs.getString(
            R.styleable.InputEditText_accessibilityHelperText
        )
        accessibilityErrorText = attrs.getString(
            R.styleable.InputEditText_accessibilityErrorText
        )
        accessibilityPlaceholderText = attrs.getString(
            R.styleable.InputEditText_accessibilityPlaceholderText
        )
        accessibilityPasswordRequirements = attrs.getString(
            R.styleable.InputEditText_accessibilityPasswordRequirements
        )
        // InputMode
        inputMode = InputMode.getByValue(
            attrs.getInt(
                R.styleable.InputEditText_inputMode, InputMode.CLOSE.value
            )
        )
    }

    /**
     * Связывает внешний элемент не размещенный внутри InputEditText
     * Данный метод предусмотрен для того, что иметь возможнось манипулировать поведением TextView
     * размещенных вне InputEditText
     */
    @Suppress("UNUSED")
    private fun bindOuterErrorViewId() {
        // The outer view is searched from the root view, so this needs the view to be attached. A
        // missing id or a view that is not a TextView leaves outerErrorView null, and errors stay
        // inside.
        val resourceId = outerErrorId ?: return
        val view = parent as? View
        val errorView = view?.rootView?.findViewById<View>(resourceId)
        val outerErrorViewContainer = if (errorView is TextView) errorView else null
        outerErrorView = outerErrorViewContainer
    }

    /**
     * Ищет внешний TextView ошибки по [outerErrorId]
     */
    @Suppress("UNUSED")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindOuterErrorViewId()
        keyboardLayoutListener?.let { viewTreeObserver.addOnGlobalLayoutListener(it) }
    }

    override fun onDetachedFromWindow() {
        keyboardLayoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        super.onDetachedFromWindow()
    }

    /**
     * При значении IMPORTANT_FOR_ACCESSIBILITY_NO скрывает дочерние элементы
     * от специальных возможностей
     */
    @Suppress("UNUSED")
    override fun setImportantForAccessibility(mode: Int) {
        // Only IMPORTANT_FOR_ACCESSIBILITY_NO is passed down to the children. Other modes leave
        // the children as they are.
        super.setImportantForAccessibility(mode)
        // binding is still null while the base constructor applies XML attributes.
        if (binding == null) return
        binding.root.children.forEach { view ->
            if (mode == IMPORTANT_FOR_ACCESSIBILITY_NO) {
                view.importantForAccessibility = mode
            }
        }
    }

    // While focused, the field scrolls its own content instead of the parent
    private fun setEditTextScroll() {
        editText.overScrollMode = View.OVER_SCROLL_ALWAYS

        editText.setOnTouchListener { view, event ->
            view.performClick()
            if (view.hasFocus()) {
                // While the field is focused, the parent is told not to intercept, so drags move
                // the field's own text.
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        // A scroll action lets the parent intercept again and consumes the event.
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Устанавливает позиция иконки относительно окна для ввода данных
     * @see InputEditText
     * @see isSingleLine
     */
    private fun updateIconPosition() {
        when {
            // isSingleLine starts as null, so the first call always applies a bias. Later calls
            // touch layoutParams only when the line count crosses one.
            editText.lineCount <= 1 && isSingleLine != true -> {
                isSingleLine = true
                with(binding.vietAcivIcon) {
                    (layoutParams as LayoutParams).apply {
                        // The icon is centered vertically for a single line and pinned to the top
                        // once the text wraps.
                        verticalBias = 0.5f
                        // Reassigning layoutParams requests a new layout with the changed bias.
                        layoutParams = this
                    }
                }
            }
            editText.lineCount > 1 && isSingleLine != false -> {
                isSingleLine = false
                with(binding.vietAcivIcon) {
                    (layoutParams as LayoutParams).apply {
                        verticalBias = 0f
                        layoutParams = this
                    }
                    invalidate()
                }
            }
        }
    }

    /**
     * Обновить текст в поле ввода, если он отличается от [text], и уведомить слушателя
     */
    private fun updateEditText() {
        if (editText.text.toString() != text) {
            editText.setText(text)
        }
        updateListener(text)
    }

    /**
     * Обновляет счетчик символов, если он отображается
     * @see InputEditText
     * @see isCounterVisible
     */
    private fun updateLengthCounter(currentLength: Int) {
        if (!isCounterVisible) return
        // The format receives the current length and maxLength exactly as stored.
        binding.vietTvLengthCounter.text = resources.getString(
            R.string.edit_text_length_counter,
            currentLength,
            maxLength
        )
    }

    /**
     * Обновление текущего ввода данных в поле ввода
     * @see InputEditText
     * @see mInputEditTextListener
     * @see previousText
     */
    private fun updateListener(setValue: String) {
        // The setter can run more than once per edit. previousText limits the listener to one call
        // per distinct value.
        if (previousText != setValue) mInputEditTextListener?.onTextChanged(setValue)
        previousText = setValue
    }

    /**
     * Устанавливает подсказку формата даты, если подсказка не задана
     * @see InputMode.DATE
     */
    private fun updateHint() {
        // Only an empty hint is filled, so a hint from XML or code wins. Leaving date mode keeps
        // the filled-in date hint.
        if (isDate(inputMode) && hint.isEmpty()) {
            hint = context.getString(R.string.edit_text_date_hint)
        }
    }

    /**
     * Обрабатывает положение курсора в поле ввода
     * Специально для цифрового поля ввода даты [InputMode.DATE] процесс
     * осуществляется обработкой маскированной даты: 013020 -> 01.30.20
     * @see InputEditText
     * @see InputMode.DATE
     * @see maskDataText
     */
    private fun cursorHandler(oldValue: String, newValue: String, block: (String) -> Unit) {
        // selectionStart is read after the edit has been applied, so it points just past the
        // inserted or removed characters.
        var cursor = editText.selectionStart
        val maskedValue = maskDataText(oldValue, newValue)

        // Nine old characters growing into the full ten-character mask means the last year digit
        // was just typed. The length limit is announced at that moment only.
        if (oldValue.length == MAX_LENGTH_DATE_DIGITS + 1 && maskedValue.length == MAX_LENGTH_DATE_FORMAT) {
            announceForAccessibility(context.getString(R.string.maximum_length_hint))
        }

        // The masked value is written before setSelection below, so the cursor is placed against
        // the new text.
        block(maskedValue)

        // Growing text moves the cursor by how much longer the masked value is than the old one,
        // then clamps it to the end. Example: old "0", typed "1" gives cursor 2 and masked "01.".
        // Then 2 + (3 - 1) = 4, clamped to 3, which is just after the dot.
        if (oldValue.length <= newValue.length) {
            cursor += maskedValue.length - oldValue.length
            // check over boundaries
            if (cursor > maskedValue.length) {
                cursor = maskedValue.length
            }
            editText.setSelection(cursor)
        } else {
            // When deleting, a cursor sitting just after a dot is moved before it, so the next
            // backspace removes a digit rather than the dot.
            with(maskedValue.getOrNull(cursor - 1)) {
                if (this != null && this == '.') {
                    cursor--
                }
            }
            // check over boundaries
            if (cursor > maskedValue.length) {
                cursor = maskedValue.length
            }
            editText.setSelection(cursor)
        }
    }

    /**
     * Приводит введенный текст к маске даты dd.mm.yyyy
     * @see cursorHandler
     */
    @Suppress("NestedBlockDepth")
    private fun maskDataText(oldValue: CharSequence, newValue: CharSequence): String {
        val cursor = editText.selectionStart
        val builderText = StringBuilder(newValue)
        // An eleventh character can only come from typing into a full "dd.mm.yyyy" value. The
        // character right after the cursor is dropped so the new digit overwrites it. If that
        // character is a dot, the digit after the dot is dropped instead. Example: typing "5"
        // after the "1" of "12.03.2024" gives "152.03.2024" with cursor 2, so the "2" at index 2
        // is removed and the result is "15.03.2024".
        if (builderText.length > MAX_LENGTH_DATE_FORMAT) {
            if (cursor < builderText.length) {
                val digitPreviousSym = builderText.getOrNull(cursor - 1)
                if (digitPreviousSym != null && digitPreviousSym.isDigit()) {
                    // try to remove dot
                    with(builderText.getOrNull(cursor)) {
                        if (this != null && this == '.') {
                            builderText.deleteCharAt(cursor + 1)
                        } else {
                            builderText.deleteCharAt(cursor)
                        }
                    }
                }
            }
        }

        // Only digits survive, capped at eight (ddmmyyyy) and cut into pairs. For example,
        // "01032024" becomes ["01", "03", "20", "24"].
        val filteredChars = builderText.filter { it.isDigit() }
        val newLength = filteredChars.take(MAX_LENGTH_DATE_DIGITS).chunked(MIN_CHUNK_LENGTH)
            .toMutableList()

        // Four pairs mean the year is complete, so the last two pairs are joined into one. ["01",
        // "03", "2024"] then joins to "01.03.2024".
        if (newLength.size == MAX_LENGTH_CHUNKS) {
            val thirdElement = newLength[3]
            val secondElement = newLength[2]
            newLength[2] = "$secondElement$thirdElement"
            newLength.removeLastOrNull()
        }

        val nonDiffLength = newLength.joinToString(".")
        // While the text grows, a dot is appended once "dd" or "dd.mm" is complete (length 2 or
        // 5), so the next digit lands in the next group. While the text shrinks no dot is
        // appended, so a deleted dot is not put straight back.
        return if (oldValue.length <= newValue.length) {
            if (nonDiffLength.length == 2 || nonDiffLength.length == 5) {
                nonDiffLength + "."
            } else {
                nonDiffLength
            }
        } else {
            nonDiffLength
        }
    }

    /**
     * Обновляет тип ввода поля в зависимости от режима [inputMode]
     * @see InputEditText
     * @see inputMode
     */
    private fun updateInputType(isMultiline: Boolean = false) {
        // Changing inputType can move the cursor, and a password variation can switch the
        // typeface. Both are restored at the end.
        val cursor = editText.selectionStart
        // 0x1 equals InputType.TYPE_CLASS_TEXT. The password variations below take their class bit
        // from this value.
        val inputTypeMultiline = (
            if (isMultiline) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0x1
            )
        editText.apply {
            setSingleLine(!isMultiline)
            when {
                isPassword(inputMode) -> {
                    inputType = when (isPasswordShowed) {
                        true -> InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        else -> InputType.TYPE_TEXT_VARIATION_PASSWORD
                    } or inputTypeMultiline
                }
                isDate(inputMode) -> {
                    // Date input ignores the multiline flag. It also replaces
                    // accessibilityHintText with the date hint, including a value set from XML.
                    inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
                    this@InputEditText.accessibilityHintText =
                        this@InputEditText.context.getString(R.string.accessibility_input_date_hint)
                }
                else ->
                    inputType = InputType.TYPE_CLASS_TEXT or inputTypeMultiline
            }
            setSelection(cursor)
            typeface = binding.vietTvLabel.typeface
        }
    }

    /**
     * Отображение кнопки вызова окна выбора даты в поле ввода
     * @see InputMode.DATE
     * @see InputEditText
     */
    private fun setDatePickerButtonVisibility(visible: Boolean) {
        binding.vietIvDatePicker.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Обновляет иконку справа от поля ввода в зависимости от режима [inputMode]
     * @see InputEditText
     * @see InputMode
     */
    private fun updateDrawable() {
        when {
            // password mode
            isPassword(inputMode) -> {
                when {
                    isPasswordShowed -> {
                        setDrawable(R.drawable.ic_eye_open)
                        setContentDescription(R.string.password_hide_state)
                    }
                    else -> {
                        setDrawable(R.drawable.ic_eye_close)
                        setContentDescription(R.string.password_show_state)
                    }
                }
            }
            // close and date modes
            isClose(inputMode) || isDate(inputMode) -> {
                when {
                    text.isNotEmpty() && editText.isFocused -> {
                        // The soft keyboard is requested implicitly only when focus has just
                        // arrived on a non-empty field.
                        if (!previousFocus) {
                            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                        }
                        setDrawable(R.drawable.ic_close_medium)
                    }
                    else -> hideDrawable()
                }
            }
            // none mode
            else -> hideDrawable()
        }
    }

    /**
     * Установить доступный ресурс Drawable для текущего состояния InputEditText
     * с доступным внутренним отступом Padding
     */
    private fun setDrawable(@DrawableRes drawable: Int) {
        binding.vietAcivIcon.visibility = VISIBLE
        binding.vietAcivIcon.setImageResource(drawable)
        // The wider right padding keeps text from running under the icon. hideDrawable narrows it
        // again.
        setRightPadding(R.dimen.padding40)
    }

    /**
     * Устанавливает описание для иконки
     * [resId] используется ресурс strings.xml
     * @param resId [StringRes]
     * @see InputEditText
     */
    private fun setContentDescription(@StringRes resId: Int) {
        binding.vietAcivIcon.contentDescription = context.getString(resId)
    }

    /**
     * Скрывает иконку и устанавливает правый отступ поля ввода
     * @see InputEditText
     */
    private fun hideDrawable() {
        binding.vietAcivIcon.visibility = GONE
        setRightPadding(R.dimen.padding12)
    }

    /**
     * Установить ресурс обрамление для состояний - обычное состояние/ошибка
     * @see setErrorBackgroundResource
     * @see setInputBackgroundResource
     * @see InputEditText
     */
    private fun updateBackground() {
        when {
            // The background always follows isError, choosing between the two stored resources.
            isError -> editText.setBackgroundResource(errorBackgroundRes)
            else ->
                editText.setBackgroundResource(inputBackgroundRes)
        }
    }

    /**
     * Делегат для TextView размещенного в label: TalkBack читает
     * label и подсказку к полю ввода единым сообщением
     * @see InputEditText
     * @see accessibilityLabelText
     */
    private fun labelTextSetAccessibilityDelegate() {
        binding.vietTvLabel.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Label and helper are read together as one message, separated by a dot.
                info.text = buildString {
                    append(accessibilityLabelText ?: label)
                    if (inputHelper.isNotEmpty()) {
                        append(".")
                        append(inputHelper)
                    }
                }
            }
        }
    }

    /**
     * Делегат для EditText: TalkBack читает текст или подсказку поля,
     * ошибку, подсказку пользователю, тип компонента и действие.
     * Также удаляет действия нажатия и долгого нажатия
     * @see accessibilityHintText
     */
    private fun editTextSetAccessibilityDelegate() {
        editText.accessibilityDelegate = object : View.AccessibilityDelegate() {
            @Suppress("LongMethod")
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.apply {
                    text = buildString {
                        // An empty field is read as its hint plus any password requirements, a
                        // filled one as its text. All parts are joined with dots into one message.
                        if (this@InputEditText.text.isEmpty()) {
                            accessibilityHintText?.let { append(it) }
                            accessibilityPasswordRequirements?.let {
                                append(".")
                                append(it)
                            }
                        } else {
                            accessibilityViewText?.let { append(it) }
                        }
                        if (inputError.isNotEmpty()) {
                            // A present error marks the node as invalid in addition to reading the
                            // message.
                            isContentInvalid = true
                            append(".")
                            append(context.getString(R.string.accessibility_error))
                            append(".")
                            append(accessibilityErrorText)
                        }
                        accessibilityHelperText?.let {
                            append(".")
                            append(it)
                        }
                        accessibilityComponentText?.let {
                            append(".")
                            append(it)
                        }
                        // The action is read only while the field is enabled.
                        if (isEnabled && accessibilityActionText != null) {
                            append(".")
                            append(accessibilityActionText)
                        }
                    }
                    // The hint is already part of the text above, so the node's own hint is
                    // cleared to avoid reading it twice.
                    hintText = ""

                    // clear click action on TalkBack widget
                    isClickable = false
                    isLongClickable = false
                    removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
                    removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK)
                }
            }
        }
    }

    /**
     * Делегат для TextView размещенного в link: TalkBack читает текст
     * ссылки и представляет ее как кнопку
     * @see InputEditText
     * @see accessibilityLinkText
     */
    private fun linkTextSetAccessibilityDelegate() {
        binding.vietTvLink.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                accessibilityLinkText?.let {
                    // set widget name
                    info.text = it
                }
                // set TalkBack widget type - button
                info.className = Button::class.java.name
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
            }
        }
    }

    /**
     * Делегат для иконки очистки текста: TalkBack читает название кнопки,
     * ее тип и доступное действие
     * @see InputEditText
     */
    private fun clearTextSetAccessibilityDelegate() {
        binding.vietAcivIcon.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // set button widget description
                info.text = buildString {
                    append(context.getString(R.string.clear_text_field))
                    append(".")

                    // set TalkBack widget type - button
                    append(context.getString(R.string.accessibility_button))
                    append(".")

                    append(context.getString(R.string.accessibility_clear_action))
                }
                info.className = ""
            }
        }
    }

    /**
     * Устанавливает правый отступ поля ввода, например, под иконку справа
     * @see setDrawable
     */
    private fun setRightPadding(@DimenRes padding: Int) {
        val rightPadding = context.getIntDimension(padding)
        editText.updatePadding(
            right = rightPadding
        )
    }

    /**
     * Устанавливает слушатель для EditText
     * @see mInputEditTextListener
     */
    @Suppress("UNUSED")
    fun setInputEditTextListener(inputEditTextListener: InputEditTextListener) {
        mInputEditTextListener = inputEditTextListener
    }

    /**
     * Устанавливает обработчик нажатия на ссылку
     * @see inputLink
     */
    fun setOnLinkClickLinkListener(onClick: (String) -> Unit) {
        // The click passes the link text current at the moment of the click.
        binding.vietTvLink.setOnClickListener { onClick(inputLink) }
    }

    /**
     * Передает слушатель изменения фокуса полю ввода [editText]
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        // Forwarded to editText, so a listener set here or through addOnFocusChangeListener
        // replaces the one installed in init.
        editText.onFocusChangeListener = l
    }

    /**
     * Устанавливает слушатель изменения фокуса для поля ввода [editText]
     */
    @Suppress("UNUSED")
    fun addOnFocusChangeListener(l: OnFocusChangeListener) {
        editText.setOnFocusChangeListener(l)
    }

    /**
     * Удаляет слушатели изменения фокуса поля ввода в InputEditText
     * @see addOnFocusChangeListener
     */
    @Suppress("UNUSED")
    fun clearOnFocusChangeListeners() {
        editText.clearOnFocusChangeListeners()
    }

    /**
     * Удаляет слушатель для InputEditText
     * @see mInputEditTextListener
     */
    @Suppress("UNUSED")
    fun removeInputEditTextListener() {
        mInputEditTextListener = null
    }

    /**
     * Обработчик, выполняет обратный вызов после изменения текста с использованием [TextWatcher],
     * возвращает экземпляр [TextWatcher], привязанный к [editText]
     */
    @Suppress("UNUSED")
    fun doAfterTextChanged(action: (text: Editable?) -> Unit): TextWatcher {
        // The returned watcher lets the caller remove it from editText later.
        return editText.addTextChangedListener(afterTextChanged = action)
    }

    /**
     * Включение/выключение вью [InputEditText]
     * @see editText
     * @see inputError
     */
    @Suppress("NestedBlockDepth")
    override fun setEnabled(status: Boolean) {
        editText.isEnabled = status
        binding.vietAcivIcon.isEnabled = status
        binding.vietIvDatePicker.isEnabled = status
        // Disabling also clears the error message and the error background.
        if (!status) {
            inputError = ""
        }
    }

    /**
     * Доступность [InputEditText] определяется доступностью поля ввода
     * @see editText
     */
    @Suppress("UNUSED")
    override fun isEnabled(): Boolean {
        // The enabled state is read from editText, not from this layout.
        return editText.isEnabled
    }

    /**
     * Сохраняет введенный текст в состояние вью
     */
    @Suppress("UNUSED")
    override fun onSaveInstanceState(): Parcelable? {
        // Only the text is saved. Restoring goes through the text setter, so the text is re-masked
        // in date mode and the listener is notified.
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.text = text
        return savedState
    }

    /**
     * Восстановление состояния вью, наполнение до уничтожения
     * @see onSaveInstanceState
     */
    @Suppress("UNUSED")
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        super.onRestoreInstanceState(savedState?.superState)
        // State that is not a SavedState restores an empty text.
        this.text = savedState?.text ?: ""
    }

    private fun isClose(mode: InputMode): Boolean = mode == InputMode.CLOSE

    private fun isPassword(mode: InputMode): Boolean = mode == InputMode.PASSWORD

    private fun isDate(mode: InputMode): Boolean = mode == InputMode.DATE

    /**
     * Режим ввода [InputEditText]. По умолчанию [InputMode.CLOSE].
     * Режим [InputMode.CLOSE] - обычный ввод с кнопкой очистки текста.
     * Режим [InputMode.PASSWORD] - ввод пароля с кнопкой показа/скрытия введенного текста.
     * Режим [InputMode.DATE] - ввод даты в формате dd.mm.yyyy с кнопкой очистки текста.
     * Режим [InputMode.NONE] - обычный ввод без иконки.
     */
    enum class InputMode(val value: Int) {
        CLOSE(0),
        PASSWORD(1),
        DATE(2),
        NONE(3);

        companion object {
            /**
             * Unknown values fall back to CLOSE.
             */
            fun getByValue(value: Int): InputMode =
                values().find { it.value == value } ?: CLOSE
        }
    }

    /**
     * Использоваться для хранения состояния внутри пользовательского View.
     * Для обеспечения корректной работы созданного View необходимо интегрировать
     * [onSaveInstanceState] и [onRestoreInstanceState]
     * @see onSaveInstanceState
     * @see onRestoreInstanceState
     */
    class SavedState : BaseSavedState {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(parcel: Parcel): SavedState {
                        return SavedState(parcel)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        var text: String? = null

        constructor(parcel: Parcel) : super(parcel) {
            // Fields are read in the same order writeToParcel writes them: superclass state first,
            // then the text.
            text = parcel.readString()
        }

        constructor(superState: Parcelable?) : super(superState)

        @Suppress("UNUSED")
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
        }

        @Suppress("UNUSED")
        override fun describeContents(): Int = 0
    }
}
