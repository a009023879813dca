/*
 * Callback that receives the field's text as a string.
 */
package ru.obvera.uikit.view.control.textfield

interface InputEditTextListener {
    fun onTextChanged(setValue: String)
}
