/*
 * Formats a Long timestamp through toLocalDateTime in one of four localized styles: short date,
 * long date with short time, short date and time, or short time. The java.time formatters are
 * created lazily on first use.
 */
@file:JvmName("Timestamp_FormatKt")

package idpoint.impl_window.common.helper

import iit.trustx.helper.toLocalDateTime
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Each localized formatter takes the default format locale at the moment it is first used, so a
 * later locale change does not reach it.
 */
val dateFormatter: DateTimeFormatter by lazy { DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT) }
val fullFormatter: DateTimeFormatter by lazy { DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT) }
val shortFormatter: DateTimeFormatter by lazy { DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT) }
val timeFormatter: DateTimeFormatter by lazy { DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT) }

private val dateFormat by lazy { SimpleDateFormat("dd.MM.yyyy") }
private val fullFormat by lazy { SimpleDateFormat("dd MMMM yyyy, HH:mm") }
private val shortFormat by lazy { SimpleDateFormat("dd.MM.yyyy, HH:mm") }
private val timeFormat by lazy { SimpleDateFormat("HH:mm") }

val Long.formattedDate: String
    get() = toLocalDateTime().format(dateFormatter)

val Long.formattedFull: String
    get() = toLocalDateTime().format(fullFormatter)

val Long.formattedShort: String
    get() = toLocalDateTime().format(shortFormatter)

val Long.formattedTime: String
    get() = toLocalDateTime().format(timeFormatter)
