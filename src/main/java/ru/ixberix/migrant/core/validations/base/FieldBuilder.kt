/*
 * Gathers filters, validators and a formatter for one form field with unary plus, then builds a
 * FormField from them. The operand type picks the overload. Filters and validators build up in
 * order, while a later formatter replaces an earlier one.
 */
package ru.ixberix.migrant.core.validations.base

class FieldBuilder(
    private val isOptional: Boolean = false
) {
    private val filters = mutableListOf<Filter>()
    private val validators = mutableListOf<Validator>()
    /**
     * Without a +formatter, data passes through unchanged.
     */
    private var formatter: Formatter = SimpleFormatter()

    fun build(): FormField {
        return FormField.build(
            filters, validators, formatter, isOptional
        )
    }

    operator fun Filter.unaryPlus() = this@FieldBuilder.apply {
        filters.add(this@unaryPlus)
    }

    operator fun Validator.unaryPlus() = this@FieldBuilder.apply {
        validators.add(this@unaryPlus)
    }

    operator fun Formatter.unaryPlus() = this@FieldBuilder.apply {
        formatter = this@unaryPlus
    }
}
