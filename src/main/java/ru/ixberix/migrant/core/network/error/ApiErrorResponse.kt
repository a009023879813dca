/*
 * Contract for a decoded response body that may carry an ApiError.
 */
package ru.ixberix.migrant.core.network.error

interface ApiErrorResponse {
    val apiError: ApiError?
}
