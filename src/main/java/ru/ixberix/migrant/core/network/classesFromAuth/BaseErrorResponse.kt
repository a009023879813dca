/*
 * Response with an optional API error; hasError is false when error is null.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

interface BaseErrorResponse {
    val error: ApiError?

    val hasError: Boolean
        get() = error?.hasError == true
}
