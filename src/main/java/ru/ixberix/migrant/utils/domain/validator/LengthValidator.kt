/*
 * Bounds string length inclusively, as an upper limit when less is true and as a lower limit
 * otherwise.
 */
package ru.ixberix.migrant.utils.domain.validator

import ru.ixberix.migrant.utils.domain.validator.model.EditBottomMessageType

class LengthValidator(
    private val length: Int,
    override val text: String,
    override val type: EditBottomMessageType = EditBottomMessageType.ERROR_AFTER_CHANGE_FOCUS,
    private val less: Boolean = true
) : EditValidator<String> {

    /**
     * With length 10 and less set, 10 passes and 11 fails; without less, 9 fails.
     */
    override fun validate(value: String) = if (less) value.length <= length else value.length >= length

}
