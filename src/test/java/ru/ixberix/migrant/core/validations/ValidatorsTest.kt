/*
 * Exercises the form validators directly, with no Android runtime: each case calls validate and
 * checks only isValid. The SNILS cases cover the control number in the last two digits, including
 * sums under 10, over 100 and exactly 101, plus length and digit checks. The email and name cases
 * show a host with no dot, an empty value and a 61-character name are refused.
 */
package ru.ixberix.migrant.core.validations

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.ixberix.migrant.core.validations.validator.EmailValidator
import ru.ixberix.migrant.core.validations.validator.OnlyLatinSymbolsValidator
import ru.ixberix.migrant.core.validations.validator.SnilsCheckSumValidator
import ru.ixberix.migrant.core.validations.validator.nameValidator

/** The input rules that registration and profile forms rest on. */
class ValidatorsTest {

    @Test
    fun snilsControlNumber() {
        // The first nine digits are weighted 9 down to 1; for 112233445 that is
        // 9+8+14+12+15+12+12+8+5 = 95.
        val snils = SnilsCheckSumValidator()
        assertTrue(snils.validate("11223344595").isValid())   // sum 95 is the control number
        assertFalse(snils.validate("11223344596").isValid())
        // Only the ninth digit counts, at weight 1, so the sum is 1.
        assertTrue(snils.validate("00000000101").isValid())   // sum 1 is written "01"
        assertTrue(snils.validate("98765432183").isValid())   // sum 285: 285 mod 101 = 83
        // For 100019899 the sum is 9+5+36+24+18+9 = 101.
        assertTrue(snils.validate("10001989900").isValid())   // sum 101 gives "00"
        assertFalse(snils.validate("1122334459").isValid())   // ten digits
        // Eleven characters with a letter in the last place fail.
        assertFalse(snils.validate("1122334459x").isValid())
    }

    @Test
    fun emailAndName() {
        assertTrue(EmailValidator().validate("user.name@mail.example.ru").isValid())
        assertFalse(EmailValidator().validate("user@localhost").isValid())
        assertFalse(EmailValidator().validate("").isValid())
        assertTrue(nameValidator.validate("ALISHER").isValid())
        // Seven letters pass and 61 fail.
        assertFalse(nameValidator.validate("A".repeat(61)).isValid())
        assertFalse(nameValidator.validate("").isValid())
    }

    @Test
    fun onlyLatinSymbols() {
        assertTrue(OnlyLatinSymbolsValidator().validate("Ivanov").isValid())
        // One Cyrillic letter after a Latin one is enough to fail.
        assertFalse(OnlyLatinSymbolsValidator().validate("Aбв").isValid())
    }
}
