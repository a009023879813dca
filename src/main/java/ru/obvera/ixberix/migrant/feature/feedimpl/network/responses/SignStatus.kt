/*
 * Maps each status string from a Gson-read response to one constant, so code can branch on a
 * closed set instead of raw text.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson matches these names exactly, so a status string not listed here reads as null rather than
 * failing.
 */
enum class SignStatus {
    /**
     * The wire name equals the constant name, so this annotation keeps the mapping explicit
     * without changing it.
     */
    @SerializedName("OK")
    OK,

    /**
     * Later constants take their PascalCase wire names from the annotations, so renaming a
     * constant does not change parsing.
     */
    @SerializedName("InvalidSignature")
    INVALID_SIGNATURE,

    @SerializedName("NoSignCert")
    NO_SIGN_CERT,

    @SerializedName("CertExpired")
    CERT_EXPIRED,

    @SerializedName("MoreThanOneCert")
    MORE_THAN_ONE_CERT,

    @SerializedName("CertIsRevoked")
    CERT_IS_REVOKED,

    @SerializedName("NoSignatures")
    NO_SIGNATURES,

    @SerializedName("CertificateNoChain")
    CERTIFICATE_NO_CHAIN,

    @SerializedName("SignCertNotValid")
    SIGN_CERT_NOT_VALID,

    @SerializedName("CertRevokationCheckFailed")
    CERT_REVOKATION_CHECK_FAILED,

    @SerializedName("CertificateNotInTSL")
    CERTIFICATE_NOT_IN_TSL,

    @SerializedName("CertificateNotQualified")
    CERTIFICATE_NOT_QUALIFIED,

    @SerializedName("InvalidAccreditationPeriod")
    INVALID_ACCREDITATION_PERIOD,

    @SerializedName("InternalError")
    INTERNAL_ERROR,

    @SerializedName("ParsingError")
    PARSING_ERROR,

    @SerializedName("UnsignedMessage")
    UNSIGNED_MESSAGE,

    @SerializedName("InvalidConfiguration")
    INVALID_CONFIGURATION,

    @SerializedName("BadInputData")
    BAD_INPUT_DATA,

    @SerializedName("UnexpectedError")
    UNEXPECTED_ERROR,

    /**
     * Reading accepts "Running" or "RUNNING", while writing always emits "Running".
     */
    @SerializedName(value = "Running", alternate = ["RUNNING"])
    RUNNING
}
