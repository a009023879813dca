package ru.ixberix.migrant.feature.registration.extentions

import android.text.InputFilter
import android.text.InputType
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.obvera.uikit.view.control.textfield.InputEditText
import ru.obvera.uikit.view.control.textfield.InputEditTextListener

/** Слушатель изменения фокуса поля [InputEditText]. */
fun InputEditText.addFocusChangeListener(listener: (hasFocus: Boolean) -> Unit) {
    this.setOnFocusChangeListener { _, hasFocus -> listener.invoke(hasFocus) }
}

/** После каждого изменения текста в [InputEditText] с маской вызывается это событие.
 * @param mask - маска для фильтрации
 * @param onTextChanged - событие на изменение
 */
fun InputEditText.observeMasked(mask: String, onTextChanged: (String) -> Unit) {
    val valueListener: MaskedTextChangedListener.ValueListener = object : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(
            maskFilled: Boolean,
            extractedValue: String,
            formattedValue: String,
            tailPlaceholder: String
        ) {
            // Passes the formatted value, so the callback receives text including the mask
            // characters.
            onTextChanged.invoke(formattedValue)
        }
    }
    val listener = MaskedTextChangedListener(mask, editText, valueListener)
    editText.addTextChangedListener(listener)
}

/** Делаем текст в поле ввода заглавным */
fun InputEditText.inputUppercase(text: String) {
    // The caret position is read before setText, which moves it, and restored afterwards so
    // editing in the middle does not jump the cursor to the end.
    val selectionStart = editText.selectionStart

    // Only a trailing letter triggers uppercasing; empty text or a trailing digit or symbol is set
    // unchanged.
    if (text.lastOrNull()?.isLetter() == true) {
        this.text = text.uppercase()
    } else {
        this.text = text
    }

    editText.setSelection(selectionStart)
}

/** Делаем все буквы ввода заглавными с помощью фильтра */
fun InputEditText.setAllCaps() {
    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
    // Appends to the existing filters instead of replacing them, so filters set earlier stay
    // active.
    editText.filters += arrayOf(InputFilter.AllCaps())
}

/** Устанавливаем листнер на изменение даты.
 * @param listener - событие
 * */
fun InputEditText.setDateTextListener(listener: (String) -> Unit) {
    setInputEditTextListener(object : InputEditTextListener {
        override fun onTextChanged(setValue: String) {
            listener.invoke(setValue)
        }
    })
}
