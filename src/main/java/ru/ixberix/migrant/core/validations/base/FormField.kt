/*
 * Holds one field's pipeline: filters, then validators, then a formatter, giving a
 * ValidationResult. Instances come only from build, which puts NotEmptyValidator first for
 * required fields. Optional fields with non-empty input go through the full pipeline without it.
 */
package ru.ixberix.migrant.core.validations.base

import ru.ixberix.migrant.core.validations.validator.NotEmptyValidator

class FormField private constructor(
    private val filters: List<Filter> = emptyList(),
    private val validators: List<Validator> = emptyList(),
    private val formatter: Formatter = SimpleFormatter(),
    val isOptional: Boolean = false
) {
    fun process(data: String): ValidationResult {
        // Empty optional input skips filters, validators and the formatter alike, and comes back
        // as Valid with the same data.
        if (isOptional && data.isEmpty()) {
            return ValidationResult.valid(data)
        }

        val filteredData = filters.fold(data) { filteredData, filter ->
            filter.filter(filteredData)
        }

        // Errors build up across validators rather than stopping at the first one. map then
        // applies the formatter to the data of both Valid and Error results, so invalid data is
        // formatted too.
        return validators.fold(
            ValidationResult.valid(filteredData)
        ) { result, validator ->
            result.andThen(validator)
        }.map {
            formatter.format(it)
        }
    }

    companion object {
        fun build(
            filters: List<Filter>,
            validators: List<Validator>,
            formatter: Formatter,
            isOptional: Boolean
        ) = if (isOptional) {
            FormField(
                filters = filters,
                validators = validators,
                formatter = formatter,
                isOptional = isOptional
            )
        } else {
            // NotEmptyValidator is placed before the given validators, so it runs first on the
            // filtered data. The given validators still run after it whatever it returns.
            FormField(
                filters = filters,
                validators = listOf(
                    NotEmptyValidator
                ) + validators,
                formatter = formatter,
                isOptional = isOptional
            )
        }
    }
}
