package ru.ixberix.migrant.feature.rating.domain.helpers

import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import ru.ixberix.migrant.utils.extensions.toInstant

/*
 * Ограничение прошедшего времени в минутах
 */
private const val PASSING_TIME_LIMIT_MINUTES = 10L

/**
 * Проверяет, прошло ли более [count] дней с этой даты.
 *
 * @return true, если дата, увеличенная на [count] дней, раньше текущей даты, иначе false.
 */
fun LocalDate.isCountDaysPassed(count: Long) = this.plusDays(count).isBefore(LocalDate.now())

/**
 * Проверяет, прошло ли более [PASSING_TIME_LIMIT_MINUTES] минут с момента,
 * заданного значением в миллисекундах.
 *
 * @return true, если это время уже прошло, иначе false.
 */
fun Long.checkSharingPassedTime(): Boolean {
    // Strictly more than 10 minutes; exactly 10 minutes later still gives false.
    return this.toInstant()
        .plus(Duration.ofMinutes(PASSING_TIME_LIMIT_MINUTES))
        .isBefore(Instant.now())
}

/**
 * Parses as midnight in the default time zone; a null parse result yields 0.
 */
fun String.toMilliseconds(): Long = SimpleDateFormat("yyyy-MM-dd").parse(this)?.time ?: 0
