/*
 * Enumerates the three status values IN_PROGRESS, DECLINED and SUCCESS.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

enum class OrderStatus {
    IN_PROGRESS, DECLINED, SUCCESS
}
