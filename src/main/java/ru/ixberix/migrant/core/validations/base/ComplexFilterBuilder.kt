/*
 * Collects filters with unary plus inside a builder lambda and builds them, in the order added,
 * into a ComplexFilter.
 */
package ru.ixberix.migrant.core.validations.base

class ComplexFilterBuilder {
    private val filters = mutableListOf<Filter>()

    fun build(): ComplexFilter =
        ComplexFilter.build(filters)

    /**
     * Returns the builder, so a lambda ending in +someFilter has the return type that filter { }
     * needs.
     */
    operator fun Filter.unaryPlus() = this@ComplexFilterBuilder.apply {
        filters.add(this@unaryPlus)
    }
}
