/*
 * Rejects text containing '<', '>' or '&', then rejects it if any space-separated word is longer
 * than 30 characters.
 */
package ru.ixberix.migrant.core.validations.validator

import kotlin.text.isWhitespace
import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class IssuedByValidator : Validator {
    override fun validate(data: String): ValidationResult {
        // True exactly when no character is '<', '>' or '&', because the other tests never match
        // those three; "" gives true.
        val containsWrongLetters = data.all { c -> c.isWhitespace() || c.isDigit() || c.isLatinLetter() || !"<>&".contains(c) }
        // Splits on ' ' only, so two words joined by a tab count as one word.
        val words: List<String> = data.trim().splitToSequence(' ')
            .filter { s -> s.isNotEmpty() }
            .toList()
        val containsWordWithSymbolsMoreThen30 = containsWrongLetters && words.any { it.length > 30 }

        return when {
            !containsWrongLetters -> ValidationResult.invalid(data, IssuedByValidatorError())
            // Reached only when the first flag holds, so a 31-character word fails here and a
            // 30-character one passes.
            words.isEmpty() || !containsWordWithSymbolsMoreThen30 -> ValidationResult.valid(data)
            else -> ValidationResult.invalid(data, IssuedByMaxSymbolsInWordValidatorError())
        }
    }

}
