/*
 * Flags a PIN as weak when it is in a fixed set of 4-digit keypad columns, wrapping ascending
 * runs, their reverses, and repeated digits.
 */
package ru.ixberix.migrant.feature.auth.utils

import javax.inject.Inject

import ru.ixberix.migrant.data.auth.Pin

class PinSafetyChecker @Inject constructor() {

    private val weakPins: Set<String> by lazy {
        buildSet {
            // Keypad columns
            add("1470")
            add("2580")
            add("3690")

            // 1234
            for (i in 0 until 10) add((0 until 4).map { j -> (i + j) % 10 }.joinToString(""))

            // Reversed variants of all of the above
            addAll(map { it.reversed() })
            // 1111
            for (i in 0..9) add(i.toString().repeat(4))
        }
    }

    fun isWeak(pin: Pin): Boolean {
        return pin.data in weakPins
    }
}
