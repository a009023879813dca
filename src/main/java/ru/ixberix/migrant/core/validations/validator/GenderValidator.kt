/*
 * Accepts exactly the words female or male, ignoring case but not surrounding spaces. "MALE"
 * passes and " male" fails.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator

class GenderValidator : Validator {
    companion object {
        const val FEMALE = "female"
        const val MALE = "male"
    }

    override fun validate(data: String): ValidationResult {
        return when {
            // The whole string must be equal, so "female" is never taken for "male" even though it
            // contains it.
            data.equals(FEMALE, ignoreCase = true) -> valid(data)
            data.equals(MALE, ignoreCase = true) -> valid(data)
            else -> invalid(data, GenderValidatorError())
        }
    }
}
