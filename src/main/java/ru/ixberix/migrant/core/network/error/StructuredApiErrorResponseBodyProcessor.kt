/*
 * Decodes an error response body that holds an optional error object and turns it into an
 * ApiError, handing the generated serializer to the base processor.
 */
package ru.ixberix.migrant.core.network.error

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

object StructuredApiErrorResponseBodyProcessor : ApiErrorResponseBodyProcessor() {

    override val serializer: KSerializer<ErrorResponse> = ErrorResponse.serializer()

    @Serializable
    class ErrorResponse(
        val error: Error? = null
    ) : ApiErrorResponse {

        // Yields an ApiError only when error is present and its code equals "0"; a missing error
        // or any other code gives null.
        override val apiError: ApiError?
            get() = error
                ?.takeIf { it.code == "0" }
                ?.let { ApiErrorImpl(
                    errorCode = it.code,
                    errorMessage = it.message
                ) }

        @Serializable
        class Error(val code: String, val message: String)
    }
}
