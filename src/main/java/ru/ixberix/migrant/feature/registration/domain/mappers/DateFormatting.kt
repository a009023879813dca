package ru.ixberix.migrant.feature.registration.domain.mappers

import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots

/**
 * Переводит дату из вида формы (dd.MM.yyyy, например "05.03.2024") в вид API (yyyy-MM-dd,
 * "2024-03-05"). Null, пустая или неразборчивая строка дают null.
 */
internal fun String?.formatDate(): String? =
    this?.parseDDMMYYYYWithDots()?.toString()
