/*
 * Chains filters with fold: each filter, in list order, gets the previous filter's output. An
 * empty list returns the input unchanged.
 */
package ru.ixberix.migrant.core.validations.base

open class ComplexFilter private constructor(private val filters: List<Filter>) : Filter {
    override fun filter(data: String): String =
        filters.fold(data) { string, filter ->
            filter.filter(string)
        }

    companion object {
        fun build(
            filters: List<Filter>
        ) =
            ComplexFilter(filters)
    }
}
