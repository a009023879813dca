/*
 * Identity filter that returns its input unchanged.
 */
package ru.ixberix.migrant.core.validations.base

class SimpleFilter : Filter {
    override fun filter(data: String) = data
}
