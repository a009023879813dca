/*
 * Groups an order's boolean flags, such as archive state and whether cancel, rate, edit,
 * appointment or queue actions are allowed, into one value that OrderDetailsData carries.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

/**
 * None of the eighteen flags has a default, so every construction must supply all of them.
 */
data class OrderDetailsFlags(
    val isArchive: Boolean,
    val canCancel: Boolean,
    val canRate: Boolean,
    val canUseAsDraft: Boolean,
    val canMakeComplaint: Boolean,
    val canContinue: Boolean,
    val canEdit: Boolean,
    val canMakeAppointment: Boolean,
    val hasBookingAttribute: Boolean,
    val canEditOrder: Boolean,
    val canContinueFill: Boolean,
    val сanRouteSelectionFlag: Boolean,
    val canCheckQueue: Boolean,
    val canPushOrder: Boolean,
    val canOpenOrder: Boolean,
    val hasPassEpguCode: Boolean,
    val isSigningInWelsatec: Boolean,
    val canAgreeOsago: Boolean,
)
