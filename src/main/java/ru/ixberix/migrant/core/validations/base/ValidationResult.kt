/*
 * Result of validating a string. Valid holds the data, and Error holds the data plus the errors
 * collected so far. bind and andThen chain steps without stopping at errors, and map changes the
 * data while keeping the state.
 */
package ru.ixberix.migrant.core.validations.base

sealed class ValidationResult {
    abstract val data: String
    abstract val errors: List<ValidationError>

    class Valid(override val data: String) : ValidationResult() {
        override val errors: List<ValidationError> = emptyList()

        override fun toString() = "Valid($data)"
        override fun isValid(): Boolean = true
    }

    class Error(
        override val data: String,
        override val errors: List<ValidationError>
    ) : ValidationResult() {
        override fun toString() = "Invalid($data, ${errors.joinToString(", ")})"
        override fun isValid(): Boolean = false
    }

    /**
     * On Error, the next step still runs on the current data. The result stays Error, taking the
     * step's data, with old errors before new ones. Example: Error("a", [e1]) followed by a step
     * returning Valid("b") gives Error("b", [e1]).
     */
    fun bind(anotherValidationFunction: (String) -> ValidationResult) =
        when (this) {
            is Error -> anotherValidationFunction(data).let { validationResult ->
                invalid(validationResult.data, errors + validationResult.errors)
            }
            is Valid -> anotherValidationFunction(data)
        }

    fun andThen(anotherValidator: Validator) = bind {
        anotherValidator.validate(it)
    }

    /**
     * The function is applied to the data in both cases, and the errors are kept unchanged.
     */
    fun map(function: (String) -> String) = when (this) {
        is Error -> invalid(function(data), errors)
        is Valid -> valid(function(data))
    }

    abstract fun isValid(): Boolean

    companion object {
        fun valid(value: String): ValidationResult = Valid(value)
        fun invalid(value: String, errors: List<ValidationError>): ValidationResult = Error(value, errors)
        fun invalid(value: String, error: ValidationError): ValidationResult = Error(value, listOf(error))
    }
}
