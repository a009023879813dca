package ru.ixberix.migrant.feature.auth.network.response

/**
 * Интерфейс для всех ответов, которые могут содержать ошибку
 */
interface ErrorResponse {
    /**
     * A null error means hasError is false; otherwise the error's own hasError decides.
     */
    val error: ApiError?

    val hasError: Boolean
        get() = error?.hasError == true
}
