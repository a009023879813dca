/*
 * Inserts display dots into a string of date digits by position, turning "01022020" into
 * "01.02.2020", and copies each character as given without checking it is a digit.
 */
package ru.ixberix.migrant.core.validations.formatter

import ru.ixberix.migrant.core.validations.base.Formatter

class DateFormatter : Formatter {
    /**
     * A dot is added before indexes 2 and 4 only once the input reaches them, so partial input
     * stays partial: "010" gives "01.0", and an empty string gives "".
     */
    override fun format(data: String): String {
        return buildString {
            data.forEachIndexed { index, c ->
                when (index) {
                    0, 1 -> {
                        append(c)
                    }

                    2 -> {
                        append('.')
                        append(c)
                    }

                    3 -> {
                        append(c)
                    }

                    4 -> {
                        append('.')
                        append(c)
                    }

                    else -> {
                        append(c)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 10 is the length of a fully formatted date: eight digits plus two dots.
         */
        const val MAX_DATE_LENGTH = 10
    }
}
