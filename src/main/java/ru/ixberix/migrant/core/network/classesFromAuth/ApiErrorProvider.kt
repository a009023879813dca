/*
 * Supplies a parsed API error, or null when a response carries none.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

interface ApiErrorProvider {
    fun getApiError(): ApiError?
}
