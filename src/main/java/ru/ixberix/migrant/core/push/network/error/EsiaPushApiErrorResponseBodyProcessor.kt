/*
 * Reads an error response body into an ApiError: the override hands ErrorResponse's serializer to
 * the base processor, and the decoded "Message" field becomes the error message.
 */
package ru.ixberix.migrant.core.push.network.error

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.error.ApiError
import ru.ixberix.migrant.core.network.error.ApiErrorResponse
import ru.ixberix.migrant.core.network.error.ApiErrorResponseBodyProcessor

class EsiaPushApiErrorResponseBodyProcessor : ApiErrorResponseBodyProcessor() {
    override val serializer: KSerializer<ErrorResponse> = ErrorResponse.serializer()

    @Serializable
    class ErrorResponse(
        @SerialName("Message")
        val message: String? = null,
    ) : ApiErrorResponse {
        override val apiError: ApiError?
            get() = message?.let {
                object : ApiError {
                    override val errorCode: String = ""
                    override val errorMessage: String = it
                }
            }
    }
}
