/*
 * Runs the lambda on a new ComplexFilterBuilder and builds the resulting filter chain.
 */
package ru.ixberix.migrant.core.validations.base

inline fun filter(lambda: ComplexFilterBuilder.() -> ComplexFilterBuilder): ComplexFilter =
    ComplexFilterBuilder().lambda().build()
