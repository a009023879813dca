/*
 * Maps the status strings carried in feed JSON onto constants for Gson, which reads and writes
 * each constant by its SerializedName value. Wire values mix lowercase and uppercase spellings,
 * and Gson matches them exactly, case included. So on input only the spellings listed here are
 * recognised, plus the alternate ones on DONE, NEW and CHAT_TS.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import com.google.gson.annotations.SerializedName

enum class FeedStatus {

    @SerializedName("inbox")
    INBOX,

    @SerializedName("edit")
    EDIT,

    @SerializedName("executed")
    EXECUTED,

    @SerializedName("new_comment")
    NEW_COMMENT,

    /**
     * Reading accepts both "done" and "DONE"; writing always emits the primary value "done".
     */
    @SerializedName("done", alternate = ["DONE"])
    DONE,

    @SerializedName("doc_done")
    DOC_DONE,

    @SerializedName("clock")
    CLOCK,

    @SerializedName("in_progress")
    IN_PROGRESS,

    @SerializedName("assigned")
    ASSIGNED,

    @SerializedName("waiting")
    WAITING,

    @SerializedName("solved")
    SOLVED,

    @SerializedName("closed")
    CLOSED,

    @SerializedName("canceled")
    CANCELED,

    @SerializedName("request_info")
    REQUEST_INFO,

    @SerializedName("reject")
    REJECT,

    @SerializedName("warn")
    WARN,

    @SerializedName("blocked")
    BLOCKED,

    @SerializedName("create")
    CREATE,

    @SerializedName("invite_to_equeue")
    INVITE_TO_EQUEUE,

    /**
     * UNKNOWN is chosen only for the literal "unknown". With Gson's enum adapter, a string that
     * matches no entry becomes null, so fields of this type can be null after parsing.
     */
    @SerializedName("unknown")
    UNKNOWN,

    /**
     * From here the payment-flow values are uppercase and must arrive that way; for example,
     * "bank_pay_confirmed" matches no entry.
     */
    @SerializedName("BANK_PAY_CONFIRMED")
    BANK_PAY_CONFIRMED,

    @SerializedName("BANK_PAY_CONFIRMATION")
    BANK_PAY_CONFIRMATION,

    @SerializedName("SERVICE_PROVIDER_CONFIRMED")
    SERVICE_PROVIDER_CONFIRMED,

    @SerializedName("PAY_SERVICE_CONFIRMED")
    PAY_SERVICE_CONFIRMED,

    @SerializedName("SERVICE_PROVIDER_CONFIRMATION")
    SERVICE_PROVIDER_CONFIRMATION,

    @SerializedName("BANK_PAY_ORDER_CONFIRMATION")
    BANK_PAY_ORDER_CONFIRMATION,

    @SerializedName("BANK_PAY_ORDER_CONFIRMED")
    BANK_PAY_ORDER_CONFIRMED,

    @SerializedName("PAY_SERVICE_CONFIRMATION")
    PAY_SERVICE_CONFIRMATION,

    @SerializedName("PAY_SERVICE_ABORTING")
    PAY_SERVICE_ABORTING,

    @SerializedName("SERVICE_PROVIDER_ABORTING")
    SERVICE_PROVIDER_ABORTING,

    @SerializedName("INCOMPLETE")
    INCOMPLETE,

    /**
     * Reads "NEW" or "new" but always writes "NEW".
     */
    @SerializedName("NEW", alternate = ["new"])
    NEW,

    @SerializedName("PAY_BANK_ORDER_REFUND")
    PAY_BANK_ORDER_REFUND,

    @SerializedName("PAY_BANK_ORDER_REFUNDED")
    PAY_BANK_ORDER_REFUNDED,

    @SerializedName("SERVICE_PROVIDER_ORDER_REFUND")
    SERVICE_PROVIDER_ORDER_REFUND,

    @SerializedName("SERVICE_PROVIDER_ORDER_REFUNDED")
    SERVICE_PROVIDER_ORDER_REFUNDED,

    @SerializedName("PAY_SERVICE_ORDER_REFUND")
    PAY_SERVICE_ORDER_REFUND,

    @SerializedName("PAY_SERVICE_ORDER_REFUNDED")
    PAY_SERVICE_ORDER_REFUNDED,

    @SerializedName("BANK_PAY_ABORTING")
    BANK_PAY_ABORTING,

    @SerializedName("BANK_PAY_ABORTED")
    BANK_PAY_ABORTED,

    @SerializedName("SERVICE_PROVIDER_ABORTED")
    SERVICE_PROVIDER_ABORTED,

    @SerializedName("PAY_SERVICE_ABORTED")
    PAY_SERVICE_ABORTED,

    @SerializedName("PAYMENT_ABORTED")
    PAYMENT_ABORTED,

    @SerializedName("PAYMENT_CREATION_ERROR")
    PAYMENT_CREATION_ERROR,

    @SerializedName("PAYMENT_DENIED")
    PAYMENT_DENIED,

    @SerializedName("PAYMENT_PPS_DENIED")
    PAYMENT_PPS_DENIED,

    @SerializedName("PAYMENT_REFUND_DENIED")
    PAYMENT_REFUND_DENIED,

    @SerializedName("PAYMENT_REFUNDED")
    PAYMENT_REFUNDED,

    @SerializedName("RETURNED")
    RETURNED,

    @SerializedName("ARCHIVE")
    ARCHIVE,

    @SerializedName("STATUS_IM")
    STATUS_IM,

    /**
     * This wire value is lowercase again, unlike the uppercase entries around it.
     */
    @SerializedName("doc_reject")
    DOC_REJECT,

    /**
     * EXPIRED, REQUEST_ERROR and SIGN_REJECT use the same wire strings as the SignFeedStatus
     * constants with those names.
     */
    @SerializedName("EXPIRED")
    EXPIRED,

    @SerializedName("org_reject")
    ORG_REJECT,

    @SerializedName("REQUEST_ERROR")
    REQUEST_ERROR,

    @SerializedName("SIGN_REJECT")
    SIGN_REJECT,

    /**
     * Reads "chat_ts" or "CHAT_TS" and writes "chat_ts".
     */
    @SerializedName("chat_ts", alternate = ["CHAT_TS"])
    CHAT_TS
}
