/*
 * Checks that the last two characters of an 11-character number match a weighted checksum of its
 * first nine digits.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator

class SnilsCheckSumValidator : Validator {
    override fun validate(data: String): ValidationResult {
        if (data.length != 11) return ValidationResult.invalid(data, SnilsCheckSumValidatorError())
        try {
            val snilsPart = data.substring(0, 9)
            val checkSumPart = data.substring(9, 11)

            var summ = 0
            // Weights run from 1 on the ninth digit up to 9 on the first; for example, the body
            // 112233445 sums to 95.
            snilsPart.reversed().forEachIndexed { index, c ->
                val mul = index + 1
                // A non-digit throws here, and the catch below turns that into an invalid result.
                val valueInt = c.digitToInt()
                summ += (valueInt * mul)
            }

            // Sums below 100 are used directly and padded, so 5 becomes "05"; larger sums are
            // reduced modulo 101, a remainder of 100 becomes "00", and 405 gives "01".
            val correctCheckSum: String = if (summ < 100) {
                summ.toString()
            } else {
                val rv = summ % 101
                if (rv == 100) "00" else rv.toString()
            }.padStart(2, '0').takeLast(2)
            return if (correctCheckSum == checkSumPart) {
                ValidationResult.valid(data)
            } else {
                ValidationResult.invalid(data, SnilsCheckSumValidatorError())
            }
        } catch (e: Exception) {
            return ValidationResult.invalid(data, SnilsCheckSumValidatorError())
        }
    }

}
