/*
 * Valid exactly when parseDDMMYYYY returns a non-null date. The parsed value is discarded, and
 * each failure builds a new error.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYY

class DDMMYYYYValidator : Validator {
    override fun validate(data: String) = data.parseDDMMYYYY()?.let {
        valid(data)
    } ?: invalid(data, DDMMYYYYValidatorError())
}
