/*
 * Gson-parsed error payload whose code and message come from "errorCode"/"errorMessage" or the
 * alternate "code"/"message" keys; getApiError wraps them in a private ApiError only when a code
 * is present and hasError is true, else returns null.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import com.google.gson.annotations.SerializedName

class DefaultBaseApiErrorProvider(
    @SerializedName(
        value = "errorCode",
        alternate = ["code"]
    ) val code: String?,
    @SerializedName(
        value = "errorMessage",
        alternate = ["message"]
    ) val message: String?
) : ApiErrorProvider {

    override fun getApiError(): ApiError? {
        val apiError = code?.let {
            DefaultApiError(it, message)
        }

        return if (apiError?.hasError ?: false) apiError else null
    }

    private data class DefaultApiError(
        override val errorCode: String,
        override val errorMessage: String?
    ) : ApiError
}
