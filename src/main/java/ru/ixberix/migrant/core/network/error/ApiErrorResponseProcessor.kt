/*
 * A strategy that extracts an ApiError from a response, or returns null.
 */
package ru.ixberix.migrant.core.network.error

import okhttp3.Response

interface ApiErrorResponseProcessor {
    fun parseError(response: Response): ApiError?
}
