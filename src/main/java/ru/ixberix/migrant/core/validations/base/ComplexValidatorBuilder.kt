/*
 * Collects validators with unary plus inside a builder lambda and builds them, in the order added,
 * into a ComplexValidator.
 */
package ru.ixberix.migrant.core.validations.base

class ComplexValidatorBuilder {
    private val validators = mutableListOf<Validator>()

    fun build(): ComplexValidator =
        ComplexValidator.build(validators)

    operator fun Validator.unaryPlus() = this@ComplexValidatorBuilder.apply {
        validators.add(this@unaryPlus)
    }
}
