/*
 * Accepts a string that fully matches at least one pattern, and fails with the supplied text and
 * type otherwise.
 */
package ru.ixberix.migrant.utils.domain.validator

import ru.ixberix.migrant.utils.domain.validator.model.EditBottomMessageType

class AnyRegexListValidator(
    patterns: List<String>,
    override val text: String,
    override val type: EditBottomMessageType = EditBottomMessageType.ERROR
) : EditValidator<String> {
    private val regexList = patterns.map { it.toRegex() }

    override fun validate(value: String): Boolean {
        // An empty pattern list fails every input, because any returns false on it.
        return regexList.any { it.matches(value) }
    }
}
