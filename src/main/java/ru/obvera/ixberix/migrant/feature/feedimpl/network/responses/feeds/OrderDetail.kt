package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

/**
 * Детальная информация о заявке
 */
data class OrderDetail(
    val order: Order?
)
