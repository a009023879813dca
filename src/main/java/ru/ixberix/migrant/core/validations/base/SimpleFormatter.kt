/*
 * Identity formatter, used by default in FieldBuilder and FormField.
 */
package ru.ixberix.migrant.core.validations.base

class SimpleFormatter : Formatter {
    override fun format(data: String): String = data
}
