/*
 * Nine constants, each mapped to strings and resources by the Sta methods.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

enum class StaType {
    EDIT_ORDER,
    CHECK_QUEUE,
    CONTINUE_FILL,
    ROUTE_SELECT,
    MAKE_APPOINTMENT,
    PUSH,
    OPEN,
    OPEN_WELSATEC,
    AGREE_OSAGO
}
