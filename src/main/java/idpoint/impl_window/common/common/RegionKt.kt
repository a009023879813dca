@file:JvmName("RegionKt")

package idpoint.impl_window.common.common

/**
 * Код региона из двух цифр, с ведущим нулём для кодов меньше 10
 */
val Region.codeDescription get() =
    with(code) {
        // Pads single digits to two characters: 5 gives "05", while 77 stays "77".
        if (this < 10)
            "0${code}"
        else
            code.toString()
    }

/**
 * Регион по коду
 *
 * [code] код региона
 */
fun regionOf(code: Int) =
    Region.entries.find { it.code == code }
