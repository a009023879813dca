/*
 * Lists eight payment error kinds as plain constants, with no attached data or behavior.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

enum class PaymentError {
    GENERAL,
    EXPIRED_PAYMENT_DEADLINE,
    NOT_FOUND_IN_GIS_GMP,
    NOT_AVAILABLE_GIS_GMP,
    NOT_CORRECT_DETAILS_OF_ACCRUAL,
    WAS_PAID_AND_REMOVED_ACCRUAL,
    CANCELED_ACCRUAL,
    NETWORK
}
