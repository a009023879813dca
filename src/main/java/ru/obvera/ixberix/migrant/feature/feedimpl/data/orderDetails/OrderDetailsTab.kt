/*
 * Names the two order-details tabs, each with its own item list.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

enum class OrderDetailsTab {
    CURRENT_STATE,
    HISTORY
}
