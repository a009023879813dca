/*
 * Gson-readable error body that accepts either errorCode/errorMessage or code/message keys and
 * turns them into an ApiError.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import com.google.gson.annotations.SerializedName

class DefaultApiErrorProvider(
    @SerializedName(value = "errorCode", alternate = ["code"])
    val code: String?,
    @SerializedName(value = "errorMessage", alternate = ["message"])
    val message: String?
) : ApiErrorProvider {

    /**
     * Returns null when code is absent or the built error reports hasError false, so callers only
     * ever see real errors.
     */
    override fun getApiError(): ApiError? {
        if (code != null) {
            val defaultApiError = DefaultApiError(code, message)
            if (defaultApiError.hasError) {
                return defaultApiError
            }
        }
        return null
    }

    private data class DefaultApiError(
        override val errorCode: String,
        override val errorMessage: String?
    ) : ApiError
}
