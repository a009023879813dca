/*
 * Groups digits as "xxx-xxx-xxx xx", with hyphens before indexes 3 and 6 and a space before index
 * 9, so "12345678901" becomes "123-456-789 01".
 */
package ru.ixberix.migrant.core.validations.formatter

import ru.ixberix.migrant.core.validations.base.Formatter

class SnilsFormatter : Formatter {
    override fun format(data: String): String {
        return buildString {
            // Unlike the phone formatters, the first character is kept, and separators appear only
            // as the input reaches each index, so "1234" gives "123-4".
            data.forEachIndexed { index, c ->
                when (index) {
                    //xxx-xxx-xxx xx
                    0, 1, 2 -> {
                        append(c)
                    }

                    3 -> {
                        append('-')
                        append(c)
                    }

                    4, 5 -> {
                        append(c)
                    }

                    6 -> {
                        append('-')
                        append(c)
                    }

                    7, 8 -> {
                        append(c)
                    }

                    9 -> {
                        append(' ')
                        append(c)
                    }

                    10, 11 -> {
                        append(c)
                    }

                    else -> {
                        append(c)
                    }
                }
            }
        }
    }
}
