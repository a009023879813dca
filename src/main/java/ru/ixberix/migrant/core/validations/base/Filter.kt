/*
 * Contract for a String-to-String step that FormField and ComplexFilter apply before validation.
 */
package ru.ixberix.migrant.core.validations.base

interface Filter {
    fun filter(data: String): String
}
