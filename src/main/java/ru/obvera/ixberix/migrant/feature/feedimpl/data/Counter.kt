/*
 * Holds a counter's name, type and unread count. A counter is selected unless isSelected is passed
 * as false.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType

internal data class Counter(
    val name: String,
    val type: CounterType,
    val unread: Int,
    val isSelected: Boolean = true,
)
