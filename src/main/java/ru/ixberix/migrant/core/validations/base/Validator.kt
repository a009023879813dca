/*
 * Contract for a check that returns a ValidationResult, whose data is passed on to the next step.
 */
package ru.ixberix.migrant.core.validations.base

interface Validator {
    fun validate(data: String): ValidationResult
}
