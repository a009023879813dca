/*
 * Wraps one editable value held in a MutableStateFlow with its enabled flag and validation. The
 * constructor builds a ComplexValidator over the same field flow and scope, so error comes from
 * that validator, and value reads the flow's current value on each access.
 */
package ru.ixberix.migrant.utils.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.ixberix.migrant.utils.domain.validator.ComplexValidator
import ru.ixberix.migrant.utils.domain.validator.EditValidator
import ru.ixberix.migrant.utils.domain.validator.model.EditBottomMessage
import ru.ixberix.migrant.utils.domain.validator.model.EditIcons

open class EditFieldViewModel<T>(
    val scope: CoroutineScope,
    val name: String,
    val field: MutableStateFlow<T>,
    val enabled: MutableStateFlow<Boolean> = MutableStateFlow(value = false),
    validatorList: List<EditValidator<T>>,
    editIcons: EditIcons? = null,
) {
    private val validator = ComplexValidator(scope, field, validatorList, editIcons = editIcons)

    /**
     * Starts false and nothing in this class changes it; subclasses may set it.
     */
    protected var hasFocus: Boolean = false

    open val error: StateFlow<EditBottomMessage> get() = validator.errorValue

    open val value: T get() = this.field.value
}
