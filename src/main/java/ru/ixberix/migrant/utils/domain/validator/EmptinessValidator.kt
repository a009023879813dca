/*
 * Fails on an empty string, while whitespace-only input passes.
 */
package ru.ixberix.migrant.utils.domain.validator

import ru.ixberix.migrant.utils.domain.validator.model.EditBottomMessageType

class EmptinessValidator(
    override val text: String = "",
    override val type: EditBottomMessageType = EditBottomMessageType.ERROR,
    var shouldIgnore: Boolean = false
) : EditValidator<String> {

    /**
     * Setting shouldIgnore, even after construction, makes every value pass.
     */
    override fun validate(value: String) = shouldIgnore || value.isNotEmpty()
}
