package ru.ixberix.migrant.core.validations.formatter

import ru.ixberix.migrant.core.validations.base.Formatter

/**
 * Преобразование в верхний регистр всех букв [data]
 */
class UpperCaseFormatter : Formatter {
    /**
     * Kotlin's uppercase() is locale-invariant, so device language does not change the result.
     */
    override fun format(data: String): String = data.uppercase()
}
