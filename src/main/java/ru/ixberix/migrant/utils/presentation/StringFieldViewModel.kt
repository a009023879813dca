/*
 * Text edit-field model: the value defaults to an empty string, enabled defaults to true rather
 * than the base class's false, and no validators run unless some are passed.
 */
package ru.ixberix.migrant.utils.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import ru.ixberix.migrant.utils.domain.validator.EditValidator
import ru.ixberix.migrant.utils.domain.validator.model.EditIcons

class StringFieldViewModel(
    scope: CoroutineScope,
    name: String,
    field: MutableStateFlow<String> = MutableStateFlow(""),
    enabled: MutableStateFlow<Boolean> = MutableStateFlow(value = true),
    validatorList: List<EditValidator<String>> = mutableListOf(),
    editIcons: EditIcons? = null,
) : EditFieldViewModel<String>(scope, name, field, enabled, validatorList, editIcons) {

    fun hasFocus() = hasFocus

    /**
     * Checks only the current text, so whitespace counts as content.
     */
    fun isEmpty() = field.value.isEmpty()
}
