package ru.ixberix.migrant.utils.extensions

import android.content.res.Resources
import kotlin.math.ceil

/**
 * Получение плюрала
 *
 * @param pluralResId ресурс из plurals
 * @param pluralValue дробное значение, по которому выбирается нужный плюрал из plurals
 */
fun Resources.getQuantityStringFromDouble(pluralResId: Int, pluralValue: Double): String {
    // Quantity is rounded up: 1.5 picks the plural form for 2, while the text still shows 1.5.
    return getQuantityString(pluralResId, ceil(pluralValue).toInt(), pluralValue)
}
