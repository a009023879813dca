/*
 * Parses date strings, formats dates and times, and turns date differences into plural resource
 * strings for the Russian locale. Parsing tries a fixed list of SimpleDateFormat patterns in
 * order, and the first pattern that parses wins. convertToDateOrNull is the parser behind
 * convertToDate, formatDateByPatternFromString, both comparison functions and stringDateToLong.
 * getDifferenceDateField computes the counts used by getFormattedYearDifferenceRelativeCurrentDate
 * and convertExpiry. Every formatter is created inside its call, so the only shared state is the
 * constants, the GMT zone and the ru locale.
 */
package ru.ixberix.migrant.utils.extensions

import android.content.res.Resources

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import ru.ixberix.migrant.utils.R

/**Временные константы*/
const val SECOND = 1000L
/**
 * These are durations in milliseconds. YEAR is always 365 days, so it is 31,536,000,000 ms and
 * ignores leap days.
 */
const val MINUTE = 60 * SECOND
const val HOUR = 60 * MINUTE
const val DAY = 24 * HOUR
const val YEAR = 365 * DAY

/**Временные константы*/
const val DATE_MONTH_DAY = "MM.dd"
const val DATE_PATTERN_DATE_MONTH = "dd.MM"
const val DATE_PATTERN_DD_MM_YY_COMMA_TIME = "dd.MM.yy, HH:mm"
const val SHORT_DAY_MONTH_FULL_YEAR = "d MMMM yyyy г."
const val DATE_PATTERN_DAY_OF_MONTH = "dd"
const val DATE_PATTERN_DAY_MONTH = "d MMMM"
const val DATE_PATTERN_DAY_MONTH_YEAR = "EEEE, dd.MM.yy"
const val DATE_PATTERN_DAY_MONTH_WEEK = "d MMMM, EEEE"
const val DATE_PATTERN_DAY_HOURS_MINUTES = "EEEE, HH:mm"
const val DATE_PATTERN_DAY_MONTH_YEAR_HOURS_MINUTES = "EEEE, dd.MM.yy, HH:mm"
const val TIME_DAY_PATTERN = "HH:mm dd.MM.yyyy"
const val DAY_SHORT_MONTH = "dd.MM"
const val MAX_YEAR_INT = 2100
const val MIN_YEAR_INT = 1900

/**Константы для шаблонов дат*/
const val DATE_PATTERN_DATE_TIME_MILLS_GMT = "yyyy-MM-dd'T'HH:mm:ss.SSS ZZZZ"
const val DATE_PATTERN_DATE_TIME_MILLS = "yyyy-MM-dd'T'HH:mm:ss.SSS"
const val DATE_PATTERN_DATE_TIME_MINITES_SECONDS_GMT = "yyyy-MM-dd HH:mm:ss"
const val DATE_PATTERN_DATE_TIME_SECONDS_GMT = "yyyy-MM-dd'T'HH:mm:ss"
const val DATE_PATTERN_DATE_TIME_SHORTMILLS = "yyyy-MM-dd'T'HH:mm:ss.S"
const val DATE_PATTERN_DATE_TIME_SHORT_GMT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
const val DATE_PATTERN_DATE_TIME_SECONDS_TIMEZONE_GMT = "yyyy-MM-dd'T'HH:mm:ssZ"
const val DATE_PATTERN_DATE_TIME_SECONDS = "dd.MM.yyyy HH:mm:ss"
const val DATE_PATTERN_SHORT_YEAR_DATE_TIME = "dd.MM.yy HH:mm"
/**
 * The Cyrillic word stays unquoted because SimpleDateFormat reserves only ASCII letters as pattern
 * letters, so it is copied as literal text.
 */
const val DATE_PATTERN_DATE_TIME = "dd.MM.yy в HH:mm"
const val DATE_PATTERN_SHORT_YEAR_DATE_TIME_WITH_IN = "dd.MM.yy, в HH:mm"
const val DATE_PATTERN_DATE_WEEK_TIME_WITH_BRACKETS = "dd.MM.yyyy (EEEE), HH:mm"
const val DATE_PATTERN_DATE_WEEK_TIME = "dd.MM.yyyy, EEEE, HH:mm"
const val DATE_PATTERN_WEEK_DATE_TIME = "EEEE, dd.MM.yyyy 'в' HH:mm"
const val DATE_PATTERN_SHORT_WEEK_TIME = "EE"
const val DATE_PATTERN_DATE_SHORTWEEK_TIME = "dd.MM.yyyy, EE, HH:mm"
const val DATE_PATTERN_DATE_TIME_THIS_YEAR_FULL_MONTH = "d MMMM HH:mm"
const val DATE_PATTERN_DATE_DAY_AND_TIME = "dd MMMM в HH:mm"
const val DATE_PATTERN_DATE_FULL_MONTH_HOURS_MINUTES = "dd MMMM в HH:mm"
const val DATE_PATTERN_DATE_FULL_MONTH_ONE_DIGIT_DAY_HOURS_MINUTES = "d MMMM в HH:mm"
const val DATE_PATTERN_FULL_MONTH = "MMMM"
const val DATE_PATTERN_TIME_SECONDS = "HH:mm:ss"
const val DATE_PATTERN_TIME = "HH:mm"
const val DATE_PATTERN_YYYYMMDD = "yyyyMMdd"
const val DATE_PATTERN_YEAR_DATE_TIME_SECONDS = "yyyy.MM.dd HH:mm:ss"
const val DATE_DAY_OF_WEEK_MONTH_DAY_TIME_YEAR = "EEE MMMM dd HH:mm:ss 'MSK' yyyy"
const val DATE_PATTERN_DD_MM_YY = "dd.MM.yy"
const val DATE_PATTERN_DD_MM_YYYY_TIME = "dd.MM.yyyy в HH:mm"
const val DATE_PATTERN_DD_MM_YYYY_W_DOTS_AND_HOURS_MINUTES = "dd.MM.yyyy HH:mm"
const val DAY_FULL_MONTH = "d MMMM"
/**
 * The trailing Z is a quoted literal, so the digits are UTC only if the formatter's zone is set to
 * UTC.
 */
const val DATE_PATTERN_CALENDAR_ICS = "yyyyMMdd'T'HHmmss'Z'"
const val DATE_PATTERN_FULL_YEAR = "yyyy г."
const val TIME_ZONE_MOSCOW = "Europe/Moscow"
const val TIME_ZONE_UTC = "UTC"
const val YEAR_MONTH_DAY_PATTERN = "yyyy-MM-dd"
const val YEAR_MONTH_DAY_DOT_PATTERN = "yyyy.MM.dd"
const val YEAR_MONTH_DAY_HOURS_MINUTES_PATTERN = "yyyy-MM-dd HH:mm"
const val DATE_PATTERN_TIME_SECONDS_WITH_LOWER_LINE = "yyyyMMdd-HHmmss"
const val DAY_FULL_MONTH_WEEKDAY_PATTERN = "dd MMMM (EE)"
const val DAY_FULL_MONTH_YEAR_TIME_PATTERN = "dd MMMM yyyy, HH:mm"
const val DAY_FULL_MONTH_YEAR_PATTERN = "dd MMMM yyyy"
const val SHORT_DAY_FULL_MONTH_YEAR_PATTERN = "d MMMM yyyy"
const val DAY_MONTH_FULL_YEAR_COMMA_SHORT_WEEK = "dd MMMM yyyy г., EE"
const val DAY_MONTH_FULL_YEAR_WITH_HOURS_AND_MINUTES_TIME = "dd.MM.yy, HH:mm"
const val DAY_MONTH_FULL_YEAR_IN_HOURS_AND_MINUTES_TIME = "dd.MM.yy в HH:mm"
const val DAY_MONTH_FULL_YEAR = "d MMMM yyyy г."
const val DAY_MONTH_YEAR_PATTERN = "dd.MM.yyyy"
const val DAY_MONTH_YEAR_WEEK_PATTERN = "dd.MM.yyyy EE"
/**
 * The non-breaking space keeps the word and the time together when the text wraps.
 */
const val DATE_PATTERN_DATE_TIME_CURRENT_YEAR = "dd.MM в\u00a0HH:mm"
const val DAY_MONTH_FULL_YEAR_TIME = "d MMMM yyyy г. в HH:mm"
const val DAY_MONTH_FULL_YEAR_COMMA_TIME = "d MMMM yyyy г. HH:mm"
const val DATE_YEAR_MONTH_DAY_MILLISECONDS = "yyyy-MM-dd HH:mm:ss.SSS"

/**
 * Дополнительные константы
 * */
const val MAX_DAY = "31"
const val MAX_MONTH = "12"
const val MIN_MONTH_DAY = "01"
const val MIN_YEAR = "1900"
const val MAX_YEAR = "2100"
const val BEFORE_DAY_MONTH_FULL_YEAR = "до d MMMM yyyy г."
const val HOURS_AND_MINUTES_DAY_MONTH_FULL_YEAR = "HH:mm dd MMMM yyyy г."

/**
 * константы
 * */
const val MAX_DAY_INT = 31
const val MAX_MONTH_INT = 12
/**
 * These are substring bounds into typed "dd.MM" text, with the end index exclusive: the day is
 * characters 0–1 and the month is characters 3–4.
 */
const val INDEX_START_DAY = 0
const val INDEX_END_DAY = 2
const val INDEX_START_MONTH = 3
const val INDEX_END_MONTH = 5
const val MILLISECOND_IN_MICROSECOND = 1000L

val zeroTimeZone: TimeZone = TimeZone.getTimeZone("GMT")
/**
 * The SimpleDateFormat helpers and LocalDateTime.formatByPattern use this locale for month and
 * weekday names.
 */
val locale = Locale("ru")

/**
 * If nothing parses, the result is the current time, so a caller cannot tell a failed parse from
 * "now".
 */
fun convertStringToDate(stringDate: String, isUnixTimeStamp: Boolean): Date {
    return convertStringToDateOrNull(stringDate, isUnixTimeStamp) ?: Date()
}

fun convertStringToDateOrNull(stringDate: String, isUnixTimeStamp: Boolean): Date? {
    val unixTimeStamp = stringDate.toLongOrNull()
    // Numeric strings take priority over every pattern. When isUnixTimeStamp is true the value is
    // in seconds, so "1700000000" becomes 1,700,000,000,000 ms; when it is false the value is used
    // as milliseconds.
    if (unixTimeStamp != null) {
        return if (isUnixTimeStamp) Date(unixTimeStamp * SECOND) else Date(unixTimeStamp)
    } else {
        // The order matters because parse may stop before the end of the text. "2024-01-05
        // 10:00:00.000" fails the dotted patterns and is taken by
        // DATE_YEAR_MONTH_DAY_MILLISECONDS. That pattern has to stay ahead of
        // YEAR_MONTH_DAY_PATTERN, or the time would be dropped.
        val patterns = listOf(
            DATE_PATTERN_DATE_TIME_SHORT_GMT,
            DATE_PATTERN_DATE_TIME_SECONDS_TIMEZONE_GMT,
            DATE_PATTERN_DATE_TIME_MILLS,
            DATE_PATTERN_DATE_TIME_SECONDS,
            DATE_PATTERN_DATE_TIME,
            DAY_FULL_MONTH_YEAR_PATTERN,
            DAY_MONTH_YEAR_PATTERN,
            DATE_YEAR_MONTH_DAY_MILLISECONDS,
            YEAR_MONTH_DAY_PATTERN,
            BEFORE_DAY_MONTH_FULL_YEAR,
        )
        patterns.forEach { pattern ->
            try {
                // Patterns without a zone are read in the device zone. The return inside the
                // inline forEach leaves the whole function on the first success.
                return SimpleDateFormat(pattern, locale).parse(stringDate)
            } catch (e: ParseException) {
            }
        }
        return null
    }
}

/**
 * Конвертация Date в LocalDate в системном часовом поясе
 * */
fun Date.convertToLocalDate(): LocalDate = this.toInstant().atZone(ZoneId.systemDefault())
    .toLocalDate()

/**
 * The result is the wall-clock date and time in the device zone.
 */
fun Date.toLocalDateTime(): LocalDateTime = this.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()

fun Long.toLocalDate(): LocalDate {
    val instant = this.toInstant()
    return instant.atZone(ZoneId.systemDefault()).toLocalDate()
}

/**
 * The receiver is milliseconds since the epoch.
 */
fun Long.toInstant(): Instant = Instant.ofEpochMilli(this)

/**
 * The zone defaults to the device zone. Pass zeroTimeZone to get GMT output.
 */
fun formatDateByPattern(
    date: Date,
    patternTo: String,
    timeZone: TimeZone = TimeZone.getDefault()
): String {
    return SimpleDateFormat(patternTo, locale).let {
        it.timeZone = timeZone
        it.format(date)
    }
}

fun Date.formatByPattern(patternTo: String, timeZone: TimeZone = TimeZone.getDefault()): String {
    return SimpleDateFormat(patternTo, locale).let {
        it.timeZone = timeZone
        it.format(this)
    }
}

/**
 * This formatter has no explicit locale, so it uses the default locale rather than ru. withZone is
 * required because an Instant has no calendar fields of its own.
 */
fun Instant.formatByPattern(pattern: String, zoneId: ZoneId = ZoneId.systemDefault()): String {
    return DateTimeFormatter.ofPattern(pattern)
        .withZone(zoneId)
        .format(this)
}

fun formatDateByPatternFromLong(
    date: Long,
    patternTo: String,
    withTimezone: Boolean = true
): String {
    // formatTo is used only for its zone, which is the device default.
    val formatTo = SimpleDateFormat(patternTo, locale)
    // When withTimezone is false, the raw offset (DST excluded) is subtracted, so the output shows
    // UTC wall-clock time. In Moscow, 0L prints 00:00 instead of 03:00.
    return SimpleDateFormat(patternTo, locale).format(
        date - if (withTimezone) 0 else formatTo.timeZone.rawOffset
    )
}

// 10800000 мс — смещение UTC+3
fun formatDateByPatternFromLongWithTimeZone(date: Long, patternTo: String): String {
    val formatTo = SimpleDateFormat(patternTo, locale).timeZone
    // The shift is UTC+3 minus the device zone's actual offset at that instant, DST included.
    // Formatting in the device zone then prints the UTC+3 wall clock: on a UTC device, 0L prints
    // 03:00, and on a UTC+3 device the shift is 0.
    val dstDelta = 10800000 - formatTo.getOffset(date)

    return SimpleDateFormat(patternTo, locale).format(dstDelta + date)
}

/**
 * The result is the same shifted millisecond value as in formatDateByPatternFromLongWithTimeZone,
 * not a real instant. patternTo affects only which zone is read, and that zone is always the
 * default.
 */
fun transformDate(date: Long, patternTo: String): Long {
    val formatTo = SimpleDateFormat(patternTo, locale).timeZone
    return date - formatTo.getOffset(date) + 10800000
}

fun formatDateByPatternFromString(
    date: String,
    patternTo: String,
    currentDatePattern: String? = null
): String {
    // The source pattern is tried first, then the fallbacks. With patternTo "dd.MM.yyyy",
    // "2024-01-05" fails every earlier pattern, parses as yyyy-MM-dd and comes out as
    // "05.01.2024". Unparseable text yields today's date.
    return formatDateByPattern(convertToDate(date, currentDatePattern ?: patternTo), patternTo)
}

/**
 * @param minuendDate - уменьшаемое
 * @param subtrahendDate - вычитаемое
 * @return количество дней - разность минуэдного и субтрантного
 */
fun getDifferenceOfDays(minuendDate: Date, subtrahendDate: Date = Date()): Long =
    ChronoUnit.DAYS.between(subtrahendDate.convertToLocalDate(), minuendDate.convertToLocalDate())

/**
 * The same day count is passed twice: once as the plural selector and once as the format argument.
 * Negative differences are passed through unchanged.
 */
fun getFormattedDifferenceOfDays(
    resources: Resources,
    minuendDate: Date,
    subtrahendDate: Date = Date()
): String =
    resources.getQuantityString(
        R.plurals.days_f,
        getDifferenceOfDays(minuendDate, subtrahendDate).toInt(),
        getDifferenceOfDays(minuendDate, subtrahendDate).toInt()
    )

/**
 * Each non-null, non-zero part adds its plural text plus a space, so the result ends with a space.
 * When every part is null or zero the result is "".
 */
fun getFullDateString(resources: Resources, years: Int?, months: Int?, days: Int?): String {
    var resultString = ""
    if (years != null && years != 0) {
        resultString += resources.getQuantityString(R.plurals.years_f, years, years)+" "
    }
    if (months != null && months != 0) {
        resultString += resources.getQuantityString(R.plurals.months_f, months, months)+" "
    }
    if (days != null && days != 0) {
        resultString += resources.getQuantityString(R.plurals.days_f, days, days)+" "
    }
    return resultString
}

fun convertToDate(date: String?, pattern: String? = null): Date {
    return convertToDateOrNull(date, pattern) ?: Date()
}

/**
 * The receiver counts days since the epoch, read in UTC. For example, 19723 gives "01.01.2024".
 */
fun Long.toQRDate(): String {
    val localDate = LocalDateTime.ofInstant(
        Instant.ofEpochSecond(this * 3600 * 24, 16),
        ZoneOffset.UTC
    ).toLocalDate()
    return localDate.formatByPattern(DAY_MONTH_YEAR_PATTERN)
}

fun String.toDate(
    inputFormat: String,
    outputFormat: String
): String {
    // Unlike the other parsers, there is no fallback here: a mismatch throws
    // DateTimeParseException. inputFormat must describe a full date, because the text is parsed as
    // a LocalDate.
    val formatter = DateTimeFormatter.ofPattern(inputFormat)
    val localDate = LocalDate.parse(this, formatter)
    val newFormatter = DateTimeFormatter.ofPattern(outputFormat)
    return newFormatter.format(localDate)
}

fun convertToDateOrNull(date: String?, pattern: String? = null): Date? {
    if (date == null) {
        return null
    }
    // listOfNotNull drops a null pattern, and a given pattern is tried before all the built-in
    // ones.
    val mask = listOfNotNull(
        pattern,
        DATE_PATTERN_DD_MM_YYYY_W_DOTS_AND_HOURS_MINUTES,
        DATE_PATTERN_DATE_TIME_SECONDS_TIMEZONE_GMT,
        DATE_PATTERN_DATE_TIME_MILLS_GMT,
        DATE_PATTERN_DATE_TIME_SHORT_GMT,
        DATE_PATTERN_DATE_WEEK_TIME,
        DATE_PATTERN_DATE_TIME,
        DAY_FULL_MONTH_YEAR_PATTERN,
        DAY_MONTH_YEAR_PATTERN,
        YEAR_MONTH_DAY_PATTERN
    )
    mask.forEach { datePattern ->
        try {
            val format = SimpleDateFormat(datePattern, locale)
            // Patterns without a zone are read in the device zone. "01.01.2024" fails the earlier
            // patterns and is parsed by DAY_MONTH_YEAR_PATTERN.
            return format.parse(date)
        } catch (e: NullPointerException) {
            // A NullPointerException ends the whole search with null; it does not move on to the
            // next pattern.
            return null
        } catch (p: ParseException) {
        }
    }
    try {
        // Numbers are read only after every pattern fails, and always as milliseconds.
        // convertStringToDateOrNull, by contrast, checks numbers first and can read seconds.
        return Date(date.toLong())
    } catch (p: NumberFormatException) {
    }
    return null
}

/** < = true and  >,>= = false*/
fun compareNullableDate(date1: String?, date2: String?): Boolean? {
    // The result is null when neither string parses. When only date1 parses the result is true,
    // and when only date2 parses it is false. Each string is parsed again for every check.
    return if (convertToDateOrNull(date1) != null || convertToDateOrNull(date2) != null) {
        when {
            convertToDateOrNull(date1) != null && convertToDateOrNull(date2) == null -> true
            convertToDateOrNull(date1) == null && convertToDateOrNull(date2) != null -> false
            else -> convertToDateOrNull(date1)?.compareTo(convertToDateOrNull(date2)!!)!! < 0
        }
    } else {
        null
    }
}

/** < = false and  >,>= = true*/
fun compareDateMoreOrEqual(date1: String?, date2: String?): Boolean? {
    // The null rules match compareNullableDate, but when both dates parse, equal dates give true.
    return if (convertToDateOrNull(date1) != null || convertToDateOrNull(date2) != null) {
        when {
            convertToDateOrNull(date1) != null && convertToDateOrNull(date2) == null -> true
            convertToDateOrNull(date1) == null && convertToDateOrNull(date2) != null -> false
            else -> convertToDateOrNull(date1)?.compareTo(convertToDateOrNull(date2)!!)!! >= 0
        }
    } else {
        null
    }
}

fun stringDateToLong(date: String): Long? {
    // The dd.MM.yyyy pattern is tried first, but every fallback pattern and the numeric reading
    // still apply.
    val parsedDate = convertToDateOrNull(date, DAY_MONTH_YEAR_PATTERN)
    return parsedDate?.toInstant()?.toEpochMilli()
}

fun getDifferenceDateField(
    unit: Int?,
    nextDateMillis: Long? = null,
    pastDateMillis: Long? = null
): Int {
    // A missing bound means the current time, so with both bounds missing any non-YEAR, non-MONTH
    // unit returns 0.
    val nextMillis = nextDateMillis ?: Calendar.getInstance().timeInMillis
    val pastMillis = pastDateMillis ?: Calendar.getInstance().timeInMillis

    // When nextDateMillis is given, YEAR and MONTH read it alone as a duration from the epoch and
    // ignore pastDateMillis; else YEAR counts whole calendar years from pastMillis to nextMillis.
    // Any other unit, DAY_OF_MONTH included, returns whole days of nextMillis - pastMillis.
    return when (unit) {
        Calendar.YEAR -> nextDateMillis?.let {
            // 400 days in milliseconds divided by YEAR gives 1.
            it / YEAR
        } ?: ChronoUnit.YEARS.between(pastMillis.toLocalDate(), nextMillis.toLocalDate())
        Calendar.MONTH -> nextDateMillis?.let {
            // Calendar.getInstance uses the device zone, so the 0-based month read from a duration
            // can change with the offset. 40 days lands on 10 February 1970 in UTC, which gives 1.
            val result = Calendar.getInstance()
            result.timeInMillis = it
            result.get(Calendar.MONTH).toLong()
        } ?: Calendar.getInstance().let { result ->
            result.timeInMillis = nextMillis - pastMillis
            result.get(Calendar.MONTH).toLong()
        }
        else -> ((nextMillis - pastMillis) / (DAY))
    }.toInt()
}

/**
 * The date becomes the past bound and now becomes the next bound. So YEAR counts calendar years,
 * MONTH reads the month field of (now − date) as epoch time, and any other unit counts whole days.
 */
fun getDifferenceDateField(date: Date, unit: Int) =
    getDifferenceDateField(unit, null, date.time)

/**
 * Возвращает дату в формате dd.MM.yyyy с разностью в годах между сегодняшней датой и принимаемой
 */
fun getFormattedYearDifferenceRelativeCurrentDate(resources: Resources, value: String): String {
    val differenceString = try {
        // Unparseable text becomes the current time, which gives 0 years and the default string.
        val startDate = convertToDate(value, DAY_MONTH_YEAR_PATTERN)
        var differenceOfYears = getDifferenceDateField(startDate, Calendar.YEAR)
        val differenceOfMonths = getDifferenceDateField(startDate, Calendar.MONTH)
        val differenceOfDays = getDifferenceDateField(startDate, Calendar.DAY_OF_MONTH)
        if (differenceOfYears > 0 &&
            (
                differenceOfMonths < 0 ||
                    (differenceOfMonths == 0 && differenceOfDays < 0)
                )
        ) {
            differenceOfYears -= 1
        }
        // A future date makes the year count negative. The IllegalArgumentException thrown here is
        // caught below and replaced by def_year_f.
        require(differenceOfYears >= 0) { "The difference must be greater than 0" }
        if (differenceOfYears < 1) {
            resources.getString(R.string.def_year_f)
        } else {
            resources.getQuantityString(
                R.plurals.years_f,
                differenceOfYears,
                differenceOfYears
            )
        }
    } catch (e: IllegalArgumentException) {
        resources.getString(R.string.def_year_f)
    }
    // For "05.01.2000" checked on 1 June 2024, the result is "05.01.2000 (" followed by the
    // years_f text for 24 and ")".
    return formatDateByPatternFromString(value, DAY_MONTH_YEAR_PATTERN) + " ($differenceString)"
}

/**
 * конвертация количества минут до окончания срока действия в "n ДЕНЬ, n МЕСЯЦ"
 * @param expire - количество минут до конца срока
 */

fun convertExpiry(expire: Long): Pair<Pair<Int, Int>, Pair<Int, Int>?>? {
    // Converts the expiry from minutes to milliseconds.
    val date = MINUTE * expire
    val dif: Int = (date / DAY).toInt()
    // Anything under 1440 minutes returns null.
    if (dif == 0) return null

    // These treat date as a duration measured from the epoch. Years are whole 365-day spans, the
    // month is the 0-based month field in the device zone, and difDay is the day of month less one.
    // For example, 43200 minutes is 30 days, so dif is 30. On a device at or east of UTC that
    // lands on 31 January, so difDay 30 rounds up to difMonth 1 and difDay 0, giving months_f 1
    // with no extra part.
    val difYear = getDifferenceDateField(Calendar.YEAR, date, null)
    var difMonth = getDifferenceDateField(Calendar.MONTH, date, null)
    var difDay = getDaysWithoutMonths(expire) - 1

    var valueFormat: Pair<Int, Int> = R.plurals.years_f to difYear
    var addValueFormat: Pair<Int, Int>? = null

    // A remaining day of month of 21 or more rounds up to one more whole month.
    if (difDay >= 21) {
        difDay = 0
        difMonth += 1
    }

    // Spans of 1–20 days are shown as exact days. Spans of 21–299 days are months plus any
    // leftover days. Spans of 300–365 days are shown as one year. Longer spans keep difYear and
    // add months, or days when the month is 0. On a UTC device, 400 days lands on 5 February 1971:
    // years_f 1 with months_f 1.
    when (dif) {
        in 1..20 -> {
            valueFormat = R.plurals.days_f to dif
        }
        in 21..299 -> {
            valueFormat = R.plurals.months_f to difMonth
            if (difDay != 0) {
                addValueFormat = R.plurals.days_f to difDay
            }
        }
        in 300..365 -> {
            valueFormat = R.plurals.years_f to 1
        }
        else -> {
            if (difMonth != 0) {
                addValueFormat = R.plurals.months_f to difMonth
            } else {
                addValueFormat = R.plurals.days_f to difDay
            }
        }
    }
    return valueFormat to addValueFormat
}

fun getDaysWithoutMonths(dateInMinutes: Long): Int {
    // The minutes become milliseconds and are read as a date in the device zone. The day of month
    // is always 1 to 31.
    val calendar = Calendar.getInstance().apply { timeInMillis = dateInMinutes * 60000 }
    return calendar.get(Calendar.DAY_OF_MONTH)
}

fun String.isStringDateNumeric(): Boolean {
    // Negative numbers such as "-5" also count as numeric.
    return toLongOrNull() != null
}

fun Date.formatBeforeDayMonth(resources: Resources): String {
    return convertToLocalDate().formatBeforeDayMonth(resources)
}

fun LocalDate.formatBeforeDayMonth(resources: Resources): String {
    // month_before is indexed by monthValue - 1, so it must hold at least 12 entries, starting
    // with January.
    return dayOfMonth.toString() + " " +
        resources.getStringArray(R.array.month_before)[monthValue - 1]
}

/**
 * There is no explicit locale here, so this uses the default locale. LocalDateTime.formatByPattern
 * below uses ru instead.
 */
fun LocalDate.formatByPattern(pattern: String): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}

fun LocalDateTime.formatByPattern(pattern: String): String {
    return format(DateTimeFormatter.ofPattern(pattern, locale))
}

fun LocalDate.formatBeforeDayMonthYear(resources: Resources): String {
    return dayOfMonth.toString() + " " +
        resources.getStringArray(R.array.month_before)[monthValue - 1] +
        " $year г."
}

fun Pair<LocalDate, LocalDate>.formatPeriod(
    resources: Resources,
    formatTime: String,
    periodFormatResId: Int = R.string.time_period_f
): String {
    // Both dates are formatted with the same pattern and filled into the resource as its first and
    // second arguments.
    return resources.getString(
        periodFormatResId,
        first.format(DateTimeFormatter.ofPattern(formatTime)),
        second.format(DateTimeFormatter.ofPattern(formatTime))
    )
}

fun LocalDate.nextDay(): LocalDate = plusDays(1)

/**
 * The result is true once the date plus one month is today or earlier. 31 January 2024 plus one
 * month clamps to 29 February, so it is true from that day on.
 */
fun LocalDate.hasAMonthPassed(): Boolean = !plusMonths(1).isAfter(LocalDate.now())

private val monthsRange = IntRange(1, MAX_MONTH_INT)

fun Month.getRusDisplayNameOrNull(resources: Resources): String? {
    // month_name is indexed by value - 1, with January first.
    return if (value in monthsRange) {
        resources.getStringArray(R.array.month_name)[value - 1]
    } else {
        null
    }
}

/**
 * Clamps partially typed "dd" or "dd.MM" input. Text ending with "." is left alone. Non-digits in
 * the checked positions make toInt throw NumberFormatException.
 */
fun validateDate(text: String): String {
    var day: Int
    var month: Int
    var result = text
    if (!text.endsWith(".")) {
        when (text.length) {
            2 -> {
                day = text.substring(INDEX_START_DAY, INDEX_END_DAY).toInt()
                // A day of "45" becomes "31" and "00" becomes "01".
                result = if (day > MAX_DAY_INT) {
                    MAX_DAY
                } else {
                    day = text.substring(INDEX_START_DAY, INDEX_END_DAY).toInt()
                    if (day == 0) {
                        MIN_MONTH_DAY
                    } else {
                        text
                    }
                }
            }
            5 -> {
                month = text.substring(INDEX_START_MONTH, INDEX_END_MONTH).toInt()
                // The month is replaced while the "dd." prefix is kept: "12.13" becomes "12.12"
                // and "12.00" becomes "12.01".
                if (month > MAX_MONTH_INT) {
                    result = text.substring(INDEX_START_DAY, INDEX_START_MONTH) + MAX_MONTH
                } else {
                    month = text.substring(INDEX_START_MONTH, INDEX_END_MONTH).toInt()
                    if (month == 0) {
                        result = text.substring(INDEX_START_DAY, INDEX_START_MONTH) + MIN_MONTH_DAY
                    }
                }
            }
        }
    }
    return result
}

fun getFullMonthCapitalize(date: Date): String =
    SimpleDateFormat(DATE_PATTERN_FULL_MONTH, locale).format(date).capitalizeFirst()

fun LocalDateTime.isSameDay(date: LocalDateTime): Boolean {
    // Only the year and the day of year are compared, so the times are ignored and no zone
    // conversion takes place.
    return (this.dayOfYear == date.dayOfYear && this.year == date.year)
}

fun currentTime(): String {
    // The current time in the device zone, including milliseconds.
    return formatDateByPattern(Date(), DATE_YEAR_MONTH_DAY_MILLISECONDS)
}

fun LocalDate.isWithinRange(startDate: LocalDate, endDate: LocalDate): Boolean {
    // Both ends of the range are inclusive.
    return !this.isBefore(startDate) && !this.isAfter(endDate)
}
