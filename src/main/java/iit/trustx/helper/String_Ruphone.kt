/*
 * Normalises numbers in the +7 phone format. toRuphone strips a leading +7, 7 or 8 and hands the
 * rest to filteredByTemplate or readinessForTemplate with ruphoneTemplate. isSuitableForRuphone
 * runs the readiness check for input starting with 7.
 */
package iit.trustx.helper

import iit.trustlib.helper.filteredByTemplate
import iit.trustlib.helper.readinessForTemplate

val String.Companion.ruphoneTemplate: String
    get() = "+7 (XXX) XXX-XX-XX"

public val String.Companion.ruphoneCode: String
    get() = "7"

fun CharSequence.toRuphone(onlyFullNumber: Boolean = true): CharSequence? {
    val string = trim()
    val digitsCount = string.count(Char::isDigit)
    // The template has ten X placeholders, so a bare 7 or 8 prefix needs at least 11 digits in
    // total, e.g. 89991234567; the +7 branch has no such count check.
    val neededDigitsCount = String.ruphoneTemplate.count { it == 'X'}

    val countryOffset: Int
    when {
        "+7".let(string::startsWith) -> {
            countryOffset = "+7".length
        }
        "7".let(string::startsWith) -> {
            if (digitsCount < 1 + neededDigitsCount) return null
            countryOffset = 1
        }
        "8".let(string::startsWith) -> {
            if (digitsCount < 1 + neededDigitsCount) return null
            countryOffset = 1
        }
        else -> return null
    }
    val subWithoutCountry = string.drop(countryOffset)

    // With onlyFullNumber false, the partial input goes to filteredByTemplate. Otherwise brackets,
    // dashes and spaces are removed, and the result is returned only if readinessForTemplate
    // accepts it, else null.
    return if (!onlyFullNumber) {
        subWithoutCountry.filteredByTemplate(template = String.ruphoneTemplate)
    } else {
        subWithoutCountry
            .filterNot { "()- ".contains(it) }
            .takeIf { it.readinessForTemplate(template = String.ruphoneTemplate) }
    }
}

fun CharSequence.isSuitableForRuphone(): Boolean {
    val string = this
    val countryOffset: Int
    // Only a leading 7 is accepted, and unlike toRuphone no surrounding whitespace or separators
    // are stripped first.
    when {
        "7".let(string::startsWith) -> {
            countryOffset = 1
        }
        else -> return false
    }
    val subWithoutCountry = string.drop(countryOffset)

    return subWithoutCountry.readinessForTemplate(template = String.ruphoneTemplate)
}
