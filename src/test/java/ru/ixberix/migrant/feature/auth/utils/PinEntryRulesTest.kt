/*
 * Tests which four-digit PINs the checker calls weak, and how the input helper's state answers
 * typing, deleting, errors, disabling and whole-PIN input.
 */
package ru.ixberix.migrant.feature.auth.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.ixberix.migrant.data.auth.Pin

/** Setting up a PIN: weak PINs are refused, and the keypad keeps four digits. */
class PinEntryRulesTest {

    @Test
    fun weakPinsAreRefused() {
        val checker = PinSafetyChecker()
        // Weak here: keypad columns, runs that wrap past 9 or 0, and one repeated digit.
        listOf("1470", "0741", "2580", "3690", "1234", "4321", "8901", "1098", "0123", "7777")
            .forEach { assertTrue(it, checker.isWeak(Pin(it))) }
        listOf("5829", "1357", "1123", "2468", "1471")
            .forEach { assertFalse(it, checker.isWeak(Pin(it))) }
    }

    @Test
    fun keypadKeepsFourDigits() {
        val helper = PinInputHelper(Pin.PIN_LENGTH)
        // The cast fails unless the state is Normal.
        fun pin() = (helper.state.value as PinInputHelper.State.Normal).pin.data

        "123456".forEach(helper::inputDigit)
        assertEquals("1234", pin())
        helper.deleteDigit()
        assertEquals("123", pin())

        // After error(), the next digit starts a new PIN rather than extending "123".
        helper.error()
        helper.inputDigit('9')
        assertEquals("9", pin())

        // Disabled ignores digit and whole-PIN input alike.
        helper.disable(true)
        helper.inputDigit('1')
        helper.inputPin(Pin("4321"))
        assertTrue(helper.state.value is PinInputHelper.State.Disabled)

        helper.reset()
        // A six-digit PIN is cut to four here too.
        helper.inputPin(Pin("987654"), biometricsInput = true)
        assertEquals("9876", pin())
    }
}
