/*
 * Carries a title with an optional code and three optional dates, two of which also come as
 * preformatted strings.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

import java.util.Date

import ru.obvera.utils.holders.StringHolder

data class ActiveAppointment (
    val title: StringHolder,
    val code: String?,
    val localDate: Date?,
    val startDate: Date?,
    val updateDate: Date?,
    val formattedUpdateDate: String?,
    val formattedStartDate: String?
)
