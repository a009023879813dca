/*
 * Turns each emission of a nullable input flow into one bottom message by running the validators
 * in list order and keeping the first failure's text and type. The result is a StateFlow shared in
 * the given scope while it has collectors, and it starts as an empty message.
 */
package ru.ixberix.migrant.utils.domain.validator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import ru.ixberix.migrant.utils.domain.validator.model.EditBottomMessage
import ru.ixberix.migrant.utils.domain.validator.model.EditIcons

open class ComplexValidator<T>(
    val scope: CoroutineScope,
    val data: StateFlow<T?>,
    private val validatorList: List<EditValidator<T>>,
    var preconditionState: Boolean = true,
    private val editIcons: EditIcons? = null,
) {

    // Message of the first failing validator, or an empty message when all pass
    val errorValue: StateFlow<EditBottomMessage> = data
        .map {
            when {
                // preconditionState is read per emission, so changing it only shows once data
                // emits again.
                !preconditionState -> {
                    EditBottomMessage()
                }
                it != null -> {
                    var error: EditBottomMessage? = null
                    // All validators still run after a failure, but only the first failure is
                    // kept: pass, fail, fail yields the second validator's message.
                    validatorList.forEach { validator ->
                        if (!validator.validate(it) && error == null) {
                            error = EditBottomMessage(
                                text = validator.text,
                                type = validator.type,
                                editIcons = editIcons,
                            )
                        }
                    }

                    error ?: EditBottomMessage(editIcons = editIcons)
                }
                else -> {
                    EditBottomMessage(editIcons = editIcons)
                }
            }
        }
        .stateIn(scope = scope, SharingStarted.WhileSubscribed(), EditBottomMessage())

}
