/*
 * Holds a StaType with optional UiEvents and maps the type to string resource ids. getInfoRes and
 * getActionTextRes switch over every StaType with no else branch, so a new constant breaks
 * compilation until both handle it. getActionRightTextRes and isActionIsCritical single out
 * AGREE_OSAGO.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

import ru.ixberix.migrant.feature.feedimpl.R
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base.UiEvent

data class Sta(
    val type: StaType,
    val event: UiEvent?,
    val rightButtonEvent: UiEvent? = null
) {
    fun getInfoRes(): Int? = when (type) {
        StaType.CHECK_QUEUE -> R.string.sta_check_queue_title
        // CONTINUE_FILL and ROUTE_SELECT share this title but get different button texts below.
        StaType.CONTINUE_FILL, StaType.ROUTE_SELECT -> R.string.sta_continue_fill_title
        StaType.PUSH -> R.string.sta_push_title
        StaType.OPEN -> R.string.sta_open_title
        StaType.MAKE_APPOINTMENT -> null
        StaType.EDIT_ORDER -> null
        StaType.OPEN_WELSATEC -> null
        StaType.AGREE_OSAGO -> null
    }

    fun getActionTextRes(): Int = when (type) {
        StaType.CHECK_QUEUE -> R.string.sta_check_queue_button
        StaType.CONTINUE_FILL -> R.string.sta_continue_button
        StaType.ROUTE_SELECT -> R.string.sta_route_select_button
        StaType.PUSH -> R.string.sta_push_button
        StaType.OPEN -> R.string.sta_open_button
        StaType.MAKE_APPOINTMENT -> R.string.sta_make_appointment_button
        StaType.EDIT_ORDER -> R.string.sta_edit_order_button
        StaType.OPEN_WELSATEC -> R.string.sta_open_welsatec
        // Here the main button uses the cancel text, and the sign label comes from
        // getActionRightTextRes.
        StaType.AGREE_OSAGO -> R.string.sta_cancel
    }

    fun isActionIsCritical(): Boolean = type == StaType.AGREE_OSAGO

    fun getActionRightTextRes(): Int? = when (type) {
        StaType.AGREE_OSAGO -> R.string.sta_sign
        else -> null
    }
}
