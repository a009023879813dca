/*
 * Builds the compact "+7(xxx)xxxxxxx" form, replacing the first character with "+7", so
 * "89161234567" becomes "+7(916)1234567".
 */
package ru.ixberix.migrant.core.validations.formatter

import ru.ixberix.migrant.core.validations.base.Formatter

class PhoneNumberFormatterBackend : Formatter {
    override fun format(data: String): String {
        return buildString {
            data.forEachIndexed { index, c ->
                when (index) {
                    //+7(xxx)xxxxxxx
                    0 -> {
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
                        // No space follows the bracket, and every character from index 4 on is
                        // copied without separators, so the result contains no spaces.
                        append(")")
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
