/*
 * Supplies an ApiError, or null when there is no error.
 */
package ru.ixberix.migrant.feature.auth.network.response

interface ApiErrorProvider {
    fun getApiError(): ApiError?
}
