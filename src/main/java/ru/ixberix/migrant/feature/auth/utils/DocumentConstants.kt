/*
 * Holds a document key and builds a bracketed argument list from names.
 */
package ru.ixberix.migrant.feature.auth.utils

object DocumentConstants {

    const val PERSONAL_DATA = "contacts"

    fun convertToArgs(list: List<String>): String {
        // For ["a","b"] this gives "(a.elements,b.elements)"; an empty list gives "()".
        return list.joinToString(separator = ",", prefix = "(", postfix = ")") { "${it}${ELEMENTS}" }
    }

    private const val ELEMENTS = ".elements"
}
