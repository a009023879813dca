/*
 * Turns a feed Date into short display text using string resources and SimpleDateFormat patterns.
 * format tries, in order, a relative minutes label (only when isMinuteEnabled), then a day label
 * joined with a short time, and finally a full date pattern. formatDraftExpiry reuses the same
 * day-label helper with yesterday disabled. Calendar days are compared in the system default zone,
 * while customTimeZone only changes the printed clock text.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils

import android.content.res.Resources
import ru.ixberix.migrant.feature.feedimpl.R
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class FeedDateFormatter {

    companion object {

        const val DATE_PATTERN_DD_MM_YY = "dd.MM.yy"
        const val DATE_PATTERN_DATE_TIME = "dd.MM.yy в HH:mm"
        /**
         * The Cyrillic word is not a pattern letter, so it prints literally; the current-year
         * variant joins it to the time with a non-breaking space.
         */
        const val DATE_PATTERN_DATE_TIME_CURRENT_YEAR = "dd.MM в\u00A0HH:mm"

        private const val ONE_MINUTE = 1
        private const val TEN_MINUTE = 10
        private const val THIRTY_MINUTE = 30
        private const val SIXTY_MINUTE = 60

        /**
         * Values of today's epoch day minus the post's epoch day: -1 means the post falls on the
         * next day.
         */
        private const val TODAY = 0L
        private const val TOMORROW = -1L
        private const val YESTERDAY = 1L

        @Suppress("LongParameterList")
        fun format(
            resources: Resources,
            date: Date,
            isThisYearPattern: Boolean = true,
            defaultPattern: String = DATE_PATTERN_DATE_TIME,
            isYesterdayEnabled: Boolean = true,
            defaultShortPattern: String = "HH:mm",
            isAddInToYesterdayNowTomorrowFormat: Boolean = false,
            isMinuteEnabled: Boolean = false,
            customTimeZone: TimeZone? = null,
        ): String {
            // A non-blank minutes label takes precedence, so a post 5 minutes old never shows a
            // clock time.
            if (isMinuteEnabled) {
                val diffInMinutes = formatMinutes(resources, date)
                if (diffInMinutes.isNotBlank()) return diffInMinutes
            }
            // An empty defaultShortPattern leaves only the day label, and the final trim strips
            // whitespace left at the ends.
            val formattedTime = if (defaultShortPattern.isEmpty()) {
                ""
            } else {
                val pattern = SimpleDateFormat(defaultShortPattern, Locale.getDefault()).apply {
                    customTimeZone?.let { timeZone = it }
                }
                pattern.format(date.time)
            }
            val timeDiffDays = formatYesterdayNowTomorrow(resources, date, isYesterdayEnabled)

            val inFormatString = if (isAddInToYesterdayNowTomorrowFormat) {
                R.string.event_time_in_f
            } else {
                R.string.event_time_colon_f
            }
            return if (timeDiffDays.isNotBlank()) {
                resources.getString(inFormatString, timeDiffDays, formattedTime)
            } else {
                // Example: with isThisYearPattern true, a date from earlier this year prints as
                // dd.MM в HH:mm, while one from last year falls back to defaultPattern.
                val timeFormat = if (isThisYearPattern && LocalDate.now().year == date.convertToLocalDate().year) {
                    DATE_PATTERN_DATE_TIME_CURRENT_YEAR
                } else {
                    defaultPattern
                }
                SimpleDateFormat(timeFormat, Locale.getDefault()).apply { customTimeZone?.let { timeZone = it } }
                    .format(date.time)
            }.trim()
        }

        fun Date.convertToLocalDate(): LocalDate {
            return this.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
        }

        // "Завтра" shows only when "вчера" is disabled, and vice versa
        private fun formatYesterdayNowTomorrow(
            resources: Resources, date: Date, isYesterdayEnabled: Boolean = true
        ): String {
            val todayEpochDay = LocalDate.now().toEpochDay()
            val postEpochDay = date.convertToLocalDate()
                .toEpochDay()

            // The diff counts calendar days rather than 24-hour spans: a post at 23:50 yesterday
            // viewed at 00:10 gives 1.
            val diff = todayEpochDay - postEpochDay
            return when (diff) {
                TOMORROW -> if (isYesterdayEnabled) {
                    ""
                } else {
                    resources.getString(R.string.event_tomorrow)
                }

                TODAY -> resources.getString(R.string.event_today)
                YESTERDAY -> if (isYesterdayEnabled) {
                    resources.getString(R.string.event_yesterday)
                } else {
                    ""
                }

                else -> ""
            }
        }

        // Relative text for dates within the last hour, empty otherwise
        private fun formatMinutes(resources: Resources, date: Date): String {
            // Both times are truncated to whole minutes before subtracting, so a date at least a
            // minute in the future gives a negative diff and an empty result.
            val timeNow = Date().time / 60000
            val timePost = date.time / 60000
            val diff: Long = timeNow - timePost

            // Branches are checked in order, so shared edges go to the earlier one. Diff 10 gives
            // the ago text with 10, 11 to 30 all pass THIRTY_MINUTE, and 31 to 60 give the
            // one-hour text.
            return when (diff) {
                in 0..<1 -> resources.getString(R.string.event_minute_just_now)
                in 1..<11 -> resources.getString(R.string.event_minute_ago_f, diff)

                in 10..<31 -> resources.getString(R.string.event_minute_f, THIRTY_MINUTE)
                in 30..<61 -> resources.getString(R.string.event_one_hour)
                else -> ""
            }
        }

        /**
         * Only today and tomorrow get words here; yesterday and any other day print as dd.MM.yy in
         * the same template, and no custom zone applies.
         */
        fun formatDraftExpiry(resources: Resources, expiry: Date?): String {
            if (expiry == null) return ""
            val formattedTime = SimpleDateFormat(
                "HH:mm", Locale.getDefault()
            ).format(expiry.time)
            val timeDiffDays = formatYesterdayNowTomorrow(resources, expiry, false)
            return if (timeDiffDays.isNotBlank()) {
                resources.getString(R.string.event_time_in_f, timeDiffDays, formattedTime)
            } else {
                resources.getString(
                    R.string.event_time_in_f,
                    SimpleDateFormat(
                        DATE_PATTERN_DD_MM_YY, Locale.getDefault()
                    ).format(expiry.time),
                    formattedTime
                )
            }.trim()
        }
    }
}
