/*
 * Reports a login outcome: success carries the token parameters, while failure and cancellation
 * carry an error response.
 */
package com.dalbetix.android.esiaLoginClient

import com.dalbetix.android.EsiaErrorResponse

interface EsiaLoginCallback {

    fun onSuccess(tokenParams: TokenParameters)

    fun onFailedToSignIn(errorResponse: EsiaErrorResponse)

    fun onCanceled(errorResponse: EsiaErrorResponse)

    /**
     * Distinct error codes numbered 1 to 5.
     */
    companion object {
        const val ERROR_UNKNOWN = 1
        const val ERROR_ESIA_CLIENT_SESSION_NOT_FOUND = 2
        const val ERROR_ESIA_ACCESS_CODE_NOT_FOUND = 3
        const val ERROR_RESULT = 4
        const val ERROR_CANCELED = 5
    }

}
