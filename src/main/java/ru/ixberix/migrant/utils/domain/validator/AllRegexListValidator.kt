/*
 * Checks that a string fully matches every given pattern, and fails with the supplied text and
 * message type otherwise.
 */
package ru.ixberix.migrant.utils.domain.validator

import ru.ixberix.migrant.utils.domain.validator.model.EditBottomMessageType

class AllRegexListValidator(
    patterns: List<String>,
    override val text: String,
    override val type: EditBottomMessageType = EditBottomMessageType.ERROR
) : EditValidator<String> {
    private val regexList = patterns.map { it.toRegex() }

    override fun validate(value: String): Boolean {
        // Each regex must match the whole string, and an empty pattern list passes any input.
        return regexList.all { it.matches(value) }
    }
}
