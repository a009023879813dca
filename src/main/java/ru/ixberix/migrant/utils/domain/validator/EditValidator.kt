/*
 * A single check: when validate returns false, a message is built from text and type.
 */
package ru.ixberix.migrant.utils.domain.validator

import ru.ixberix.migrant.utils.domain.validator.model.EditBottomMessageType

interface EditValidator<T> {

    val text: String
    val type: EditBottomMessageType

    fun validate(value: T): Boolean

}
