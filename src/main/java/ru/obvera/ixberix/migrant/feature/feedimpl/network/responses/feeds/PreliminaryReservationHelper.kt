package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

private object PreliminaryConstant {
    const val PRELIMINARY_BOOLEAN_VALUE_TRUE = "true"
    const val PRELIMINARY_BOOLEAN_VALUE_Y = "y"
}

/**
 * Метод преобразущий строковые значения в логическое для предварительной записи
 *
 * @return [Boolean]
 */
internal fun String?.parseBooleanPreliminary(): Boolean? =
    this?.lowercase()?.let {
        // Case-insensitive: "Y" or "TRUE" give true, any other text including empty gives false,
        // and null stays null.
        it == PreliminaryConstant.PRELIMINARY_BOOLEAN_VALUE_Y ||
            it == PreliminaryConstant.PRELIMINARY_BOOLEAN_VALUE_TRUE
    }
