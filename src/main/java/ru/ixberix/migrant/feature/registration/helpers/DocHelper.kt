package ru.ixberix.migrant.feature.registration.helpers

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate

/**
 * Получаем минимальную дату выдачи для любого документа
 */
fun getMinDateOfIssueLong(): Long {
    val localDateTime = LocalDateTime.now().atZone(ZoneId.systemDefault())
    // Ten years back plus one day, so a date exactly ten years ago falls outside the range.
    val minDate = localDateTime.minusYears(10).plusDays(1)
    return minDate.toInstant().toEpochMilli()
}

/**
 * Получаем минимальную дату выдачи из переданной даты (начало дня по UTC)
 */
fun getMinDateOfIssueLong(date: LocalDate): Long =
    date.toJavaLocalDate().atStartOfDay()
        .toInstant(ZoneOffset.UTC)
        .toEpochMilli()

/**
 * Получаем максимальную дату действия для любого документа
 */
fun getMaxDateOfExpireLong(): Long {
    val localDateTime = LocalDateTime.now().atZone(ZoneId.systemDefault())
    // Counts from the device time zone, unlike the overload taking a date, which uses UTC
    // midnight.
    return localDateTime.plusYears(10).toInstant().toEpochMilli()
}
