/*
 * Holds a network response listing Counter items with total and unread counts, any of which may be
 * null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Counter

data class CounterListResponse(
    val counter: List<Counter>?,
    val total: Int?,
    val unread: Int?
) : BaseResponse()
