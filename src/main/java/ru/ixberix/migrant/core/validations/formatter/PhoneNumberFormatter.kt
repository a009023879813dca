/*
 * Lays out an eleven-digit phone number for display as "+7(xxx) xxx xx xx", one character at a
 * time, with separators placed by index.
 */
package ru.ixberix.migrant.core.validations.formatter

import ru.ixberix.migrant.core.validations.base.Formatter

class PhoneNumberFormatter : Formatter {
    override fun format(data: String): String {
        return buildString {
            data.forEachIndexed { index, c ->
                when (index) {
                    //+7(xxx) xxx xx xx
                    0 -> {
                        // The first character is dropped and replaced by "+7" whatever it is, so
                        // "89161234567" and "79161234567" both give "+7(916) 123 45 67".
                        append("+7")
                    }

                    1 -> {
                        append('(')
                        append(c)
                    }

                    2, 3 -> {
                        append(c)
                    }

                    4 -> {
                        // The closing bracket and space appear only once a fifth character exists,
                        // so "8916" yields "+7(916" with the bracket still open.
                        append(")")
                        append(' ')
                        append(c)
                    }

                    5, 6 -> {
                        append(c)
                    }

                    7 -> {
                        append(' ')
                        append(c)
                    }

                    8 -> {
                        append(c)
                    }

                    9 -> {
                        append(' ')
                        append(c)
                    }

                    10 -> {
                        append(c)
                    }

                    else -> {
                        // Characters past index 10 are appended unchanged, with no separator.
                        append(c)
                    }
                }
            }
        }
    }
}
