/*
 * Holds shared order-details constants: string keys, single status ids and sets of status ids,
 * with no state or methods. The sets overlap heavily, so changing one id can shift which several
 * checks it satisfies.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

object OrderDetailsParamsUseCase {

    const val ORDER_TYPE = "ORDER"

    const val TYPE_CONTACT_LIST = "typeContactList"

    const val STATE_ORG_CODE_FMS = "fms"

    const val APPOINTMENT_UPDATE_DATE_N = 1L

    const val CHECK_EMAIL_TYPE_ORDER_STATUS = "ORDER_STATUS"

    const val CODE_0 = 0

    const val ORDER_STATUS_ID_0 = 0L

    const val ORDER_STATUS_ID_3 = 3L

    const val PAYMENT_DISCOUNT_DAYS_COUNT = 10L

    const val CONTINUE_FILL_STATUS_ID = 14L

    const val ORDER_USER_STATUS_ID = 17L

    /**
     * Matches DECLINED_STATUS_IDS except that it holds 81 and lacks -1. 81 is also in
     * SUCCESS_STATUS_IDS.
     */
    val STATUSES_HIDING_PAYMENT_WIDGET = setOf<Long>(
        4,
        5,
        10,
        52,
        53,
        30,
        22,
        24,
        81,
        82,
        83
    )

    const val ORDER_TYPE_ELECTION = "election"

    /**
     * The codes are strings, so a match needs the exact text: "1" matches, but "01" or the number
     * 1 does not.
     */
    val ERROR_CODES_1_18_22_23 = listOf("1", "18", "22", "23")

    /**
     * Holds the same four ids as APPOINTMENT_TERMINAL_STATUS_IDS. 3 is also in SUCCESS_STATUS_IDS,
     * while 4, 5 and 10 are also in DECLINED_STATUS_IDS.
     */
    val ORDER_STATUS_IDS = setOf<Long>(
        3,
        4,
        5,
        10,
    )

    val DECLINED_STATUS_IDS = setOf<Long>(
        4,
        5,
        10,
        52,
        53,
        30,
        22,
        24,
        82,
        83,
        -1,
    )

    val SUCCESS_STATUS_IDS = setOf<Long>(
        3,
        38,
        39,
        46,
        55,
        57,
        81,
    )

    val APPOINTMENT_TERMINAL_STATUS_IDS = setOf<Long>(
        3,
        4,
        5,
        10,
    )

    val EDIT_ORDER_STATUS_IDS = setOf<Long>(
        15,
        115,
    )

    /**
     * Идентификаторы статусов для проверки очереди
     */
    val CHECK_QUEUE_STATUS_IDS = setOf<Long>(1, 6, 7, 11, 12)

    /**
     * This is an Int, unlike the Long ids in PUSH_ORDER_TERMINAL_HISTORY_STATUS_ID, so comparing
     * it with a Long id needs a conversion.
     */
    const val PUSH_ORDER_TERMINAL_STATUS_ID = 0

    val PUSH_ORDER_TERMINAL_HISTORY_STATUS_ID = setOf<Long>(
        14,
        15,
    )

    const val USER_MESSAGE_ALLOWED_ATTRIBUTE = "UserMessageAllowed"

    const val IM_REQUEST_IN_PROGRESS = 50L

    /**
     * 52 and 53 also appear in DECLINED_STATUS_IDS and STATUSES_HIDING_PAYMENT_WIDGET. 54 appears
     * in no other set here.
     */
    val IM_DECLINED_STATUS_IDS = setOf<Long>(52, 53, 54)

    /**
     * Id услуги для проверки очереди
     */
    const val CHECK_QUEUE_ESERVICE_ID = "1000009826"

    /**
     * @see CHECK_QUEUE_ESERVICE_ID
     */
    const val CHECK_QUEUE_PGU_QUEUE_CHECK_FORM = "10099/2/form"

    /**
     * Код подразделения заявки
     */
    const val LOCATION_ORDER = "00"

}
