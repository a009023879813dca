/*
 * Holds the error object of a response and turns it into an ApiError only when a code is present
 * and reports an error.
 */
package ru.ixberix.migrant.feature.auth.network.response

import com.google.gson.annotations.SerializedName

/**
 * Each field reads either key spelling, for example errorCode or code.
 */
class DefaultApiErrorProvider(
        @SerializedName(
                value = "errorCode",
                alternate = ["code"])
        val code: String?,
        @SerializedName(
                value = "errorMessage",
                alternate = ["message"])
        val message: String?
) : ApiErrorProvider {

    override fun getApiError(): ApiError? {
        // A null code gives null, and the built error is also dropped when its hasError is false.
        return code?.let { DefaultApiError(code, message).takeIf { it.hasError } }
    }

    private data class DefaultApiError(override val errorCode: String,
                                       override val errorMessage: String?) : ApiError
}
