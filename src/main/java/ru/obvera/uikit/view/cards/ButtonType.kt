/*
 * Maps the integer codes 0 to 2 to button styles, and getByValue returns null for any other code.
 */
package ru.obvera.uikit.view.cards

enum class ButtonType(val value: Int) {
    TEXT(0),
    PRIMARY(1),
    SECONDARY(2);

    companion object {
        fun getByValue(value: Int): ButtonType? {
            values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}
