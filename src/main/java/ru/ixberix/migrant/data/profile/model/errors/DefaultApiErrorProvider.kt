/*
 * Decodes an error code and message from JSON, reading either "errorCode"/"errorMessage" or the
 * shorter "code"/"message" keys, and turns them into an ApiError on demand.
 */
package ru.ixberix.migrant.data.profile.model.errors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

import ru.ixberix.migrant.core.network.error.ApiError

@Serializable
class DefaultApiErrorProvider(
    @SerialName("errorCode")
    @JsonNames("errorCode", "code")
    val code: String?,

    @SerialName("errorMessage")
    @JsonNames("errorMessage", "message")
    val message: String?
): ApiErrorProvider {
    override val apiError: ApiError?
        get() {
            // A missing code always gives null, and a built error is also dropped to null unless
            // its hasError check passes, so a message without a code is ignored.
            return if (code != null) DefaultApiError(errorCode = code, errorMessage = message).takeIf { it.hasError }
            else null
        }

    private data class DefaultApiError(
        override val errorCode: String,
        override val errorMessage: String?
    ): ApiError
}
