package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator

/**
 * Accepts an address of the form local@domain.zone: Latin letters, digits and . _ % + - before
 * the @, a domain with at least one dot and a zone of two or more letters. An empty string fails.
 */
class EmailValidator : Validator {
    override fun validate(data: String): ValidationResult {
        return when {
            EMAIL_REGEX.matches(data) -> ValidationResult.valid(data)
            else -> ValidationResult.invalid(data, EmailValidatorError())
        }
    }

    private companion object {
        val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    }
}
