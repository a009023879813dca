/*
 * Runs the lambda on a new ComplexValidatorBuilder and builds the resulting validator chain.
 */
package ru.ixberix.migrant.core.validations.base

inline fun validator(lambda: ComplexValidatorBuilder.() -> ComplexValidatorBuilder): ComplexValidator =
    ComplexValidatorBuilder().lambda().build()
