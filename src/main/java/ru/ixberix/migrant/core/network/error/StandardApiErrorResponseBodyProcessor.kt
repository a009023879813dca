/*
 * Reads error bodies whose JSON holds the error code under "code" and its text under "code_text".
 * It hands the base processor a serializer for that shape, and the decoded body turns into an
 * ApiError.
 */
package ru.ixberix.migrant.core.network.error

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object StandardApiErrorResponseBodyProcessor : ApiErrorResponseBodyProcessor() {

    override val serializer: KSerializer<ErrorResponse>
        get() = ErrorResponse.serializer()

    @Serializable
    class ErrorResponse(
        @SerialName("code")
        val errorCode: String? = null,

        @SerialName("code_text")
        val errorMessage: String? = null,

        ) : ApiErrorResponse {

        override val apiError: ApiError?
            get() = when {
                // A missing or empty code yields null even when code_text is present; past this
                // check errorCode is smart-cast to non-null.
                errorCode.isNullOrEmpty() -> null
                else -> ApiErrorImpl(
                    errorCode = errorCode,
                    errorMessage = errorMessage,
                )
            }
    }
}
