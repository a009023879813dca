/*
 * One counter entry whose total, type and unread are all nullable, so any of them may be absent.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

data class Counter(
    val total: Int?,
    val type: CounterType?,
    val unread: Int?
)
