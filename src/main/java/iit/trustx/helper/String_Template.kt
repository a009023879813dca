/*
 * Holds digit masks in which each X stands for one digit, and a regex-based SMS code extractor
 * that reads the code length from such a mask. It also holds checksum validators for OGRN, OGRNIP,
 * INN and legal entity INN strings. Each validator first requires digits only and the exact
 * length. It then recomputes the control digits from the leading digits and compares them with the
 * trailing ones.
 */
package iit.trustx.helper

fun String.extractSmsCodeWithTemplate(template: CharSequence): String? {
    // The X count sets the digit-run length: five Xs give \b\d{5}\b, which matches the first
    // standalone five-digit group. A template with no X returns null before any regex is built.
    return """\b\d{${template.count { it == 'X' }.takeIf { it > 0 } ?: return null}}\b"""
        .toRegex()
        .find(input = this@extractSmsCodeWithTemplate)
        ?.value
}

val String.Companion.authorizationCodeTemplate: String
    get() = "X X X X X X X X"

val String.Companion.recoveryCodeTemplate: String
    get() = "X X X X X"

val String.Companion.passportTemplate: String
    get() = "XX XXXXXXX"

val String.Companion.phoneTemplate: String
    get() = "+X (XXX) XXX-XX-XX"

val String.Companion.ogrnTemplate: String
    get() = "X X X X X X X X X X X X X"

val String.Companion.ogrnipTemplate: String
    get() = "X X X X X X X X X X X X X X X"

val String.Companion.innTemplate: String
    get() = "X X X X X X X X X X X X"

val String.Companion.innleTemplate: String
    get() = "X X X X X X X X X X"

val String.Companion.kppTemplate: String
    get() = "X X X X X X X X X"

val String.Companion.zipcodeTemplate: String
    get() = "X X X X X X"


/**
 * Checksum validation of OGRN (13 digits), OGRNIP (15 digits), INN (12 digits)
 * and legal entity INN (10 digits).
 */

fun String.isSuitableForOgrn(): Boolean {
    // all is true on an empty string, but the length check that follows rejects it.
    if (all(Char::isDigit) != true) return false
    if (+13 != this.count()) return false
    val withoutControlCode = kotlin.runCatching {
        substring(startIndex = 0, endIndex = 12).toLong()
    }.getOrElse {
        return false
    }
    val neededControlCode = kotlin.runCatching {
        get(index = 12).digitToInt()
    }.getOrElse {
        return false
    }
    // The first twelve digits, read as one number, are reduced modulo 11 and then modulo 10, so a
    // remainder of 10 becomes 0. The result must equal the thirteenth digit.
    val calculatedControlCode = withoutControlCode
        .mod(+11)   //take from the division the remainder
        .mod(+10)   //take from the division the remainder
    return calculatedControlCode == neededControlCode
}

fun String.isSuitableForOgrnip(): Boolean {
    if (all(Char::isDigit) != true) return false
    if (+15 != this.count()) return false
    val withoutControlCode = kotlin.runCatching {
        // Only numbers starting with 3 or 4 pass; this return inside runCatching exits the whole
        // function.
        when ("${get(index = 0)}") {
            "3", "4" -> { }
            else -> {
                return false
            }
        }
        substring(startIndex = 0, endIndex = 14).toLong()
    }.getOrElse {
        return false
    }
    val neededControlCode = kotlin.runCatching {
        get(index = 14).digitToInt()
    }.getOrElse {
        return false
    }
    // Same scheme as OGRN, but over fourteen digits with modulus 13.
    val calculatedControlCode = withoutControlCode
        .mod(+13)   //take from the division the remainder
        .mod(+10)   //take from the division the remainder
    return calculatedControlCode == neededControlCode
}

fun String.isSuitableForInn(): Boolean {
    if (all(Char::isDigit) != true) return false
    if (+12 != this.count()) return false

    // weights2 is weights1 with 3 in front, so the second sum spans eleven digits, including the
    // first control digit at index 10.
    val weights1 = arrayOf<Int>(7, 2, 4, 10, 3, 5, 9, 4, 6, 8)
    val weights2 = arrayOf<Int>(3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8)

    val firstControlSum = (0 until 10).fold(initial = 0) { acc, it ->
        acc
            .plus(
                other = runCatching { get(index = it).digitToInt() }.getOrElse { return false }
                    .times(other = weights1[it])
            )
    }
    val secondControlSum = (0 until 11).fold(initial = 0) { acc, it ->
        acc
            .plus(
                other = runCatching { get(index = it).digitToInt() }.getOrElse { return false }
                    .times(other = weights2[it])
            )
    }

    // Each sum modulo 11 and then modulo 10 gives a control digit; for example, a sum of 131 gives
    // 131 % 11 = 10, which becomes 0.
    val controlDigit1 = (firstControlSum % 11) % 10
    val controlDigit2 = (secondControlSum % 11) % 10

    val neededControlDigit1 = kotlin.runCatching { get(index = 10).digitToInt() }.getOrElse { return false }
    val neededControlDigit2 = kotlin.runCatching { get(index = 11).digitToInt() }.getOrElse { return false }

    return (controlDigit1 == neededControlDigit1) && (controlDigit2 == neededControlDigit2)
}

fun String.isSuitableForInnle(): Boolean {
    if (all(Char::isDigit) != true) return false
    if (+10 != this.count()) return false

    // Nine weights apply to the first nine digits; the tenth digit is the control.
    val weights = arrayOf<Int>(2, 4, 10, 3, 5, 9, 4, 6, 8)

    val firstNmb = (0 until 9).fold(initial = 0) { acc, it ->
        acc
            .plus(
                other = runCatching { get(index = it).digitToInt() }.getOrElse { return false }
                    .times(other = weights[it])
            )
    }

    val controlDigit = (firstNmb % 11) % 10
    val neededControlDigit = kotlin.runCatching { get(index = 9).digitToInt() }.getOrElse { return false }

    return (controlDigit == neededControlDigit)
}
