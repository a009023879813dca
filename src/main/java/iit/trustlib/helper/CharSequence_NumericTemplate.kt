/*
 * Fits digit strings to templates where each 'X' is one digit slot and any other character is
 * copied literally. The count of X slots drives both filteredByTemplate and readinessForTemplate.
 */
package iit.trustlib.helper

import java.util.EnumSet

/**
 * Walks the template, filling each X with the next input character. When a rule fails, the input
 * is returned unchanged rather than partly formatted. For example, "12345" with "XXX-XX" gives
 * "123-45". With CUT_IF_SHORTER and padded '_', "123" gives "123-__".
 */
fun CharSequence.templatedBy(
    template: CharSequence,
    options: EnumSet<NumericTemplateOption> = EnumSet.noneOf(NumericTemplateOption::class.java),
    padded: Char? = null
): CharSequence {
    var applied = ""
    var numericInject = 0
    var i = 0
    layoutChars@while (i < length && numericInject < template.length) {
        val layoutChar = template[numericInject++]
        if (layoutChar != 'X') {
            applied += layoutChar
            continue
        }
        val nextDigitIndex = i++
        val nextDigit = this[nextDigitIndex]
        if (nextDigit.isDigit()) {
            applied += nextDigit
            continue
        } else if (!options.contains(NumericTemplateOption.IGNORE_NON_DIGITS)) {
            return this
        } else {
            do {
                if (i >= length)
                    break@layoutChars
                val nextDigit2 = this[i++]
                if (nextDigit2.isDigit()) {
                    applied += nextDigit2
                    break
                }
            } while (true)
        }
    }
    // Unfilled slots need CUT_IF_SHORTER, and leftover input needs APPEND_IF_LONGER. Surplus
    // digits are appended with no literals between them.
    if (numericInject < template.length && !options.contains(NumericTemplateOption.CUT_IF_SHORTER))
        return this
    else if (i < length && !options.contains(NumericTemplateOption.APPEND_IF_LONGER))
        return this

    do {
        if (i >= length)
            break
        val nextDigit = this[i++]
        if (!nextDigit.isDigit()) {
            if (!options.contains(NumericTemplateOption.IGNORE_NON_DIGITS))
                return this
            else
                continue
        }
        applied += nextDigit
    } while (true)

    // Padding continues from the current template position up to the template's length, so
    // literals stay in place and X slots get the pad character.
    if (padded != null) {
        if (i >= length && numericInject > 0 && numericInject < i)
            numericInject--
        while (applied.length < template.length) {
            if (numericInject >= template.length) {
                applied += padded
                continue
            }
            val nextDigit = template[numericInject++]
            if (nextDigit != 'X')
                applied += nextDigit
            else
                applied += padded
        }
    }
    return applied
}

/**
 * Keeps only digits, at most one per X: "a1b2c3" on "XX" gives "12". A template without X gives
 * "".
 */
fun CharSequence.filteredByTemplate(template: CharSequence): CharSequence {
    val maxDigits = template.digitPlaceholderCountInTemplate
    if (maxDigits == 0)
        return ""

    var filtered = ""
    var appliedNumbers = 0
    var i = 0
    digitsFilter@do {
        if (i >= length)
            break
        val nextDigit = this[i++]
        if (nextDigit.isDigit()) {
            filtered += nextDigit
            if (++appliedNumbers >= maxDigits)
                break
        }
    } while (true)
    return filtered
}

/**
 * False if any non-digit is present. Otherwise partial checks that the digit count does not exceed
 * the slots, and full checks that it equals them. An empty input is ready for a partial check.
 */
fun CharSequence.readinessForTemplate(
    template: CharSequence,
    partial: Boolean = false
): Boolean = (numberOfOnlyDigits?.also { appendedNumbers ->
    if (partial && appendedNumbers > template.digitPlaceholderCountInTemplate)
        return@readinessForTemplate false
    else if (!partial && appendedNumbers != template.digitPlaceholderCountInTemplate)
        return@readinessForTemplate false
} != null)

/**
 * Null if any character is not a digit; an empty sequence gives 0.
 */
val CharSequence.numberOfOnlyDigits: Int? get() {
    for (i in this.indices)
        if (!this[i].isDigit())
            return null
    return length
}

val CharSequence.digitPlaceholderCountInTemplate get() = count { it == 'X' }
