package ru.ixberix.migrant.feature.rating.domain

/**
 * Расширение для диапазона булевых значений, которое проверяет, есть ли хотя бы один true.
 *
 * @return true, если хотя бы один элемент диапазона равен true, иначе false.
 */
fun List<Boolean>.anyTrue(): Boolean {
    // An empty list gives false.
    for (element in this) {
        if (element) return true
    }
    return false
}
