/*
 * Three payment states, ACTUAL, PAID and ERROR, with no attached data.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

enum class PaymentType {
    ACTUAL, PAID, ERROR
}
