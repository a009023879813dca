/*
 * Defines three order-details actions: approve and sign, send disagreement, reject.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base

enum class OrderDetailsActionType {
    APPROVE_AND_SIGN, SEND_DISAGREEMENT, REJECT
}
