/*
 * Runs validators in list order, starting from Valid(input). andThen passes each validator the
 * previous result's data. After an error, later validators still run and their errors are added.
 * An empty list yields Valid(input).
 */
package ru.ixberix.migrant.core.validations.base

open class ComplexValidator private constructor(private val validators: List<Validator>) : Validator {
    override fun validate(data: String): ValidationResult = validators.fold(
        ValidationResult.valid(data)
    ) { result, validation ->
        result.andThen(validation)
    }

    companion object {
        fun build(
            validators: List<Validator>
        ) =
            ComplexValidator(validators)
    }
}
