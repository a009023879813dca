/*
 * Maps each order-details item kind to a distinct negative integer id and back. from() resolves an
 * id by checking it against each entry's id in turn, so every new entry needs its own branch there
 * as well as a unique id.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

/**
 * The ids run from -1 to -17 with no gaps or repeats. A duplicate id would make from() return
 * whichever matching branch comes first.
 */
enum class OrderDetailsItemType(val id: Int) {
    BASEMENT(-1),
    PRINT_MFC(-2),
    STATUS(-3),
    DEPARTMENT_CORRESPONDENCE(-4),
    ATTACHMENT(-5),
    FILE_SINGLE(-6),
    ACTUAL_PAYMENT(-7),
    PAID_PAYMENT(-8),
    ERROR_PAYMENT(-9),
    SHIMMER_STATUS(-10),
    ERROR(-11),
    ELK(-12),
    IM(-13),
    SHIMMER_BASEMENT(-14),
    FILE_FOLDER(-15),
    RATE_APP(-16),
    SIMPLE(-17);

    companion object {
        /**
         * Returns the associated [OrderDetailsItemType] to the given [id].
         * @throws IllegalArgumentException if [id] doesn't match the existing types.
         */
        fun from(id: Int): OrderDetailsItemType {
            // An id outside -17..-1, such as 0 or -18, reaches the else branch. The exception
            // message is the literal text "id", not the rejected value.
            return when (id) {
                BASEMENT.id -> BASEMENT
                PRINT_MFC.id -> PRINT_MFC
                STATUS.id -> STATUS
                DEPARTMENT_CORRESPONDENCE.id -> DEPARTMENT_CORRESPONDENCE
                ATTACHMENT.id -> ATTACHMENT
                FILE_SINGLE.id -> FILE_SINGLE
                ACTUAL_PAYMENT.id -> ACTUAL_PAYMENT
                PAID_PAYMENT.id -> PAID_PAYMENT
                ERROR_PAYMENT.id -> ERROR_PAYMENT
                SHIMMER_STATUS.id -> SHIMMER_STATUS
                ERROR.id -> ERROR
                ELK.id -> ELK
                IM.id -> IM
                SHIMMER_BASEMENT.id -> SHIMMER_BASEMENT
                FILE_FOLDER.id -> FILE_FOLDER
                RATE_APP.id -> RATE_APP
                SIMPLE.id -> SIMPLE
                else -> throw IllegalArgumentException("id")
            }
        }
    }
}
