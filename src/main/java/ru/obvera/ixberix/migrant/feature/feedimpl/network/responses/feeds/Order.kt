/*
 * Order is a nullable response model for one feed order, plus helpers that derive values from its
 * nested data. getComment compares the newest entries of statuses and infoMessages by date and
 * falls back to currentStatusHistory. getBookingPartUrl finds the booking attribute event and
 * formats a URL with this order's id. getStateOrgStatusCode gives the state-org status code only
 * for four service/passport pairs in status 14 or 15.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import ru.ixberix.migrant.utils.extensions.orFalse
import ru.ixberix.migrant.utils.extensions.orZero

/**
 * Every property is nullable, so each helper copes with missing data; statuses is the only var.
 */
data class Order(
    val allowToEdit: Boolean?,
    val checkQueue: Boolean?,
    val closed: Boolean?,
    val currentStatusHistory: CurrentStatusHistory?,
    val deprecatedService: Boolean?,
    val eserviceId: String?,
    val extSystem: Boolean?,
    val gisdo: Boolean?,
    val hasActiveInviteToEqueue: Boolean?,
    val id: Long?,
    val infoMessages: List<InfoMessage>?,
    val lastInvitation: LastInvitation?,
    val inviteToEqueueUrl: String?,
    val location: String?,
    val orderAttachmentFiles: List<OrderResponseFile>?,
    val orderAttributeEvents: List<OrderAttributeEvents>?,
    val orderPayments: List<PaymentParams>?,
    val orderResponseFiles: List<OrderResponseFile>?,
    val orderStatusId: Long?,
    val orderType: String?,
    val portalName: String?,
    val readyToPush: Boolean?,
    val serviceEpguId: String?,
    val serviceName: String?,
    val servicePassportId: String?,
    val stateOrgCode: String?,
    val stateOrgStatusCode: String?,
    val stateStructureName: String?,
    var statuses: List<Statuses>?,
    val textMessages: List<DepartmentMessage>?,
    val tpRequestInfo: TpRequestInfo?,
    val unreadMessageCnt: Int?,
    val updated: String?,
    val useAsTemplate: Boolean?,
    val userId: Long?,
    val serviceUrl: String?,
    val withCustomResult: Boolean?,
    val extOrderId: String?
) {
    /**
     * Helpers compare response fields against these fixed ids, codes and names.
     */
    companion object {
        const val ORDER_STATUS_ID_14 = 14L
        const val STATUS_ID_14 = 14L
        const val STATUS_ID_15 = 15L
        const val ESERVICE_ID_10000000484 = "10000000484"
        const val SERVICE_PASSPORT_ID_600484 = "600484"
        const val ESERVICE_ID_10000000561 = "10000000561"
        const val SERVICE_PASSPORT_ID_600561 = "600561"
        const val ESERVICE_ID_10000000739 = "10000000739"
        const val SERVICE_PASSPORT_ID_600739 = "600739"
        const val ESERVICE_ID_10000000407 = "10000000407"
        const val SERVICE_PASSPORT_ID_600407 = "600407"
        const val LOCATION_00 = "00"
        const val ORDER_TYPE_MFC = "MFC"
        const val ORDER_TYPE_MFC_RESEND = "MFC_RESEND"
        const val ORDER_TYPE_ELECTION = "ELECTION"
        const val ELK_OFFICE_NAME = "elkOfficeName"
        const val ELK_OFFICE_ADDRESS = "elkOfficeAdress"
        const val ELK_APPLICATION_ACCEPTANCE = "elkApplicationAcceptance"
        const val ELK_UNDECLARED_CHARACTER_CHANNEL = "12"

        const val ATTRIBUTE_EVENT_BOOKING = "booking"
        const val ATTRIBUTE_EVENT_BOOKING_STATUS = "booking-status"
        /**
         * The first placeholder takes the event's newValue and the second takes the order id; for
         * example "/booking" and id 42 give "/booking?parentOrderId=42".
         */
        const val ATTRIBUTE_EVENT_BOOKING_URL_F = "%s?parentOrderId=%d"
        const val SERVICE_PASSPORT_ID_600474 = "600474"
    }

    // Comment of the newest status or info message, falling back to the current status history
    fun getComment(): String? {
        // maxByOrNull yields null for a null or empty list, which then flows into the comparison
        // below.
        val fromStatuses = this.statuses?.maxByOrNull { it.date?.time.orZero() }
        val fromInfoMessages = this.infoMessages?.maxByOrNull { it.date?.time.orZero() }
        // The comparison is strict, so on equal times the info message is chosen.
        val fromStatuses1 = if ((fromStatuses?.date?.time.orZero() >
                    fromInfoMessages?.date?.time.orZero())
        ) {
            fromStatuses?.comment
        } else {
            fromInfoMessages?.comment
        }
        // The fallback applies whenever the chosen entry has no comment. For example, if the
        // newest status has a null comment and an older info message has text,
        // currentStatusHistory's comment is returned, not the info message's.
        return if (fromStatuses1 == null) {
            this.currentStatusHistory?.comment
        } else {
            fromStatuses1
        }
    }

    fun isElectricityInStatus15(): Boolean {
        // True only when eserviceId is "10000000407" and the current status id is 15.
        return (this.eserviceId == ESERVICE_ID_10000000407 && this.currentStatusHistory?.statusId == STATUS_ID_15).orFalse()
    }

    fun getAttributeEventByName(name: String): OrderAttributeEvents? {
        // find returns the first event with this name, so later duplicates are ignored; a null
        // list gives null.
        return orderAttributeEvents?.find { it.name == name }
    }

    fun getBookingPartUrl(): String? {
        val attributeEvent = getAttributeEventByName(ATTRIBUTE_EVENT_BOOKING)

        // Without a booking event or its newValue, no URL is built and null is returned.
        return attributeEvent?.newValue?.let { String.format(ATTRIBUTE_EVENT_BOOKING_URL_F, it, id) }
    }

    fun getStateOrgStatusCodeQuery(): String? {
        // Only current status ids 14 and 15 qualify.
        val isStatus = (this.currentStatusHistory?.statusId == ORDER_STATUS_ID_14
                || this.currentStatusHistory?.statusId == STATUS_ID_15)
                && currentStatusHistory?.statusId != null

        // eserviceId and servicePassportId must both match the same pair; a matching eserviceId
        // with a different passport id yields null.
        return if (isStatus &&
            ((eserviceId == ESERVICE_ID_10000000484 && servicePassportId == SERVICE_PASSPORT_ID_600484)
                    || (eserviceId == ESERVICE_ID_10000000407 && servicePassportId == SERVICE_PASSPORT_ID_600407)
                    || (eserviceId == ESERVICE_ID_10000000561 && servicePassportId == SERVICE_PASSPORT_ID_600561)
                    || (eserviceId == ESERVICE_ID_10000000739 && servicePassportId == SERVICE_PASSPORT_ID_600739))
        ) {
            currentStatusHistory?.stateOrgStatusCode
        } else {
            null
        }
    }
}
