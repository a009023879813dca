/*
 * The six buckets a CalendarDay can be placed in, declared from TODAY to PREVIOUS_YEARS.
 */
package idpoint.domain_presentation.common

enum class CalendarPeriod {
        TODAY,
        YESTERDAY,
        THIS_MONTH,
        LAST_MONTH,
        THIS_YEAR,
        PREVIOUS_YEARS,

}
