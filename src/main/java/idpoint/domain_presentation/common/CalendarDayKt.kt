/*
 * Gives CalendarDay a compareTo operator, so the <, >, <= and >= operators order days with the
 * most recent periods ranked highest.
 */
package idpoint.domain_presentation.common

// TODAY sorts above YESTERDAY; other days are ordered by year, then by month.
operator fun CalendarDay.compareTo(other: CalendarDay): Int {
    if (period == CalendarPeriod.TODAY) {
        return if (other.period == CalendarPeriod.TODAY) {
            0
        } else {
            1
        }
    }
    if (period == CalendarPeriod.YESTERDAY) {
        return if (other.period == CalendarPeriod.YESTERDAY) {
            0
        } else if (other.period == CalendarPeriod.TODAY) {
            -1
        } else {
            1
        }
    }
    // Past this point neither side is TODAY or YESTERDAY on the left, so a right side in either
    // period always ranks higher.
    if (other.period == CalendarPeriod.TODAY || other.period == CalendarPeriod.YESTERDAY) return -1
    // Only year and month count, so two days in the same month compare as 0; May 2023 against
    // March 2023 gives 0 for the year, then 5 - 3 = 2.
    return ((day.year - other.day.year).takeIf { it != 0 }
        ?: (day.month - other.day.month))
}
