/*
 * Contract for the final String transformation that FormField applies to a result's data after
 * validation.
 */
package ru.ixberix.migrant.core.validations.base

interface Formatter {
    fun format(data: String): String
}
