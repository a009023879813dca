/*
 * Maps signature-request status strings onto constants for Gson, which matches each incoming
 * string exactly against its SerializedName value. Every value here is uppercase, so a lowercase
 * spelling maps to no constant.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import com.google.gson.annotations.SerializedName

enum class SignFeedStatus {

    @SerializedName("REQUEST")
    REQUEST,

    @SerializedName("EXPIRED")
    EXPIRED,

    @SerializedName("SIGN_REJECT")
    SIGN_REJECT,

    @SerializedName("DONE")
    DONE,

    @SerializedName("REQUEST_ERROR")
    REQUEST_ERROR,

    @SerializedName("RESULT_FILE_NOT_FOUND")
    RESULT_FILE_NOT_FOUND,

    @SerializedName("MIMETYPE_LENGTH_INCORRECT")
    MIMETYPE_LENGTH_INCORRECT,

    @SerializedName("ERROR")
    ERROR,

    @SerializedName("FILE_MAP_FAIL")
    FILE_MAP_FAIL,

    /**
     * The constant name differs from its wire value "EDS_WELSATEC_INVALID".
     */
    @SerializedName("EDS_WELSATEC_INVALID")
    EDS_INVALID,

    @SerializedName("SIGNATURE")
    SIGNATURE,

    @SerializedName("COMPLETED")
    COMPLETED,

    @SerializedName("STATE_EDS_NO_ANSWER")
    STATE_EDS_NO_ANSWER,

    @SerializedName("\u0421ANCELLED")
    CANCELLED,

    @SerializedName("EDS_NO_ANSWER_WELSATEC")
    EDS_NO_ANSWER_WELSATEC,

    @SerializedName("EDS_NO_ANSWER_SENDER")
    EDS_NO_ANSWER_SENDER,

    /**
     * CANCELED, CANCELLED and PERSON_CANCELED are separate constants, so code that handles
     * cancellation must check each of them.
     */
    @SerializedName("CANCELED")
    CANCELED,

    @SerializedName("PERSON_CANCELED")
    PERSON_CANCELED
}
