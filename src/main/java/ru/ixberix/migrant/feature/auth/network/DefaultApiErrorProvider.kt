/*
 * Gson model of a flat error body that accepts either errorCode/errorMessage or code/message keys.
 * It is exposed as an ApiError only when a code is present.
 */
package ru.ixberix.migrant.feature.auth.network

import com.google.gson.annotations.SerializedName

import ru.ixberix.migrant.feature.auth.network.response.ApiError
import ru.ixberix.migrant.feature.auth.network.response.ApiErrorProvider

class DefaultApiErrorProvider(
        @SerializedName("errorCode", alternate = ["code"])
        val code: String?,
        @SerializedName("errorMessage", alternate = ["message"])
        val message: String?
) : ApiErrorProvider {

    /**
     * Returns null when the code is absent or when the built error reports false for hasError.
     */
    override fun getApiError(): ApiError? {
        return code?.let { DefaultApiError(it, message) }?.takeIf { it.hasError }
    }

    private data class DefaultApiError(override val errorCode: String, override val errorMessage: String?) : ApiError
}
