/*
 * Valid only when the string begins with the given character, compared case-sensitively. An empty
 * string starts with nothing, so it is always invalid.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator

class FirstSymbolValidator(val symbol: Char) : Validator {
    override fun validate(data: String): ValidationResult {
        return if (data.startsWith(symbol)) valid(data)
        else invalid(data, FirstSymbolValidatorError())
    }

}
