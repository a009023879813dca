package ru.obvera.uikit.view.control.textfield

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewSearchViewBinding

/**
 * Поле поиска: поле ввода запроса с иконкой поиска и подсказкой под ним.
 */
open class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSearchViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Поле ввода поискового запроса
     */
    val editText: FocusedEditText = binding.vsvAcetSearch

    /**
     * Текст поискового запроса; пустая строка, если ничего не введено
     */
    var text: String
        get() = editText.text?.toString().orEmpty()
        set(value) {
            editText.setText(value)
        }

    /**
     * Подсказка в пустом поле ввода
     */
    var hint: String?
        get() = editText.hint?.toString()
        set(value) {
            editText.hint = value
        }

    /**
     * Подсказка под полем ввода. Пустая или null скрывает её.
     */
    var helperText: String? = null
        set(value) {
            field = value
            binding.vsvTvHelper.text = value
            binding.vsvTvHelper.isVisible = !value.isNullOrEmpty()
        }

    /**
     * Текст подсказки для TalkBack
     */
    var accessibilityHintText: String?
        get() = editText.accessibilityHintText
        set(value) {
            editText.accessibilityHintText = value
        }

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.Search, defStyleAttr, 0).apply {
            try {
                applyAttrs(this)
            } finally {
                recycle()
            }
        }
        // android:enabled is applied to this view by View itself; the field and icon follow it.
        setEnabled(isEnabled)
    }

    private fun applyAttrs(attributes: TypedArray) {
        attributes.getString(R.styleable.Search_android_text)?.let { text = it }
        hint = attributes.getString(R.styleable.Search_android_hint)
        helperText = attributes.getString(R.styleable.Search_searchHelper)
        accessibilityHintText = attributes.getString(R.styleable.Search_accessibilityHintText)

        // A single-line field unless searchIsMultiline is set; then android:maxLines limits it.
        if (attributes.getBoolean(R.styleable.Search_searchIsMultiline, false)) {
            editText.isSingleLine = false
            editText.maxLines = attributes.getInt(R.styleable.Search_android_maxLines, Int.MAX_VALUE)
        } else {
            editText.isSingleLine = true
        }

        val maxLength = attributes.getInt(R.styleable.Search_android_maxLength, NO_MAX_LENGTH)
        if (maxLength != NO_MAX_LENGTH) {
            editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
        binding.vsvAcivIcon.isEnabled = enabled
    }

    /**
     * Вызывает [action] после каждого изменения текста запроса.
     *
     * @return добавленный слушатель, чтобы его можно было снять
     */
    fun doAfterTextChanged(action: (Editable?) -> Unit): TextWatcher =
        editText.doAfterTextChanged(action)

    private companion object {
        const val NO_MAX_LENGTH = -1
    }
}
