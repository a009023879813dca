/*
 * Contract for responses carrying an optional ApiError; hasError treats a null error as no error.
 */
package ru.ixberix.migrant.data.profile.model.base

import ru.ixberix.migrant.core.network.error.ApiError

interface ErrorResponse {

    val error: ApiError?

    val hasError: Boolean
        get() = error?.hasError == true
}
