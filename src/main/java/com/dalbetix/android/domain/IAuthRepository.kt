/*
 * Contract for building ESIA login and permission URLs and for turning a redirect URI into token
 * parameters or a nullable error. The URL and token methods suspend, but getErrorResponse does
 * not.
 */
package com.dalbetix.android.domain

import android.net.Uri
import com.dalbetix.android.EsiaErrorResponse
import com.dalbetix.android.data.network.model.ClientSessionInfo
import com.dalbetix.android.esiaLoginClient.TokenParameters

internal interface IAuthRepository {
    // Get authorization url
    suspend fun getAuthUrl(
        esiaUrl: String,
        clientSession: ClientSessionInfo
    ): String

    // Get permission authorization url
    suspend fun getPermissionsUrl(
        esiaUrl: String,
        clientSession: ClientSessionInfo,
        permissions: String
    ): String

    // Get token params
    suspend fun getTokensParams(
        url: Uri
    ): TokenParameters

    // Get error response
    fun getErrorResponse(
        url: Uri
    ): EsiaErrorResponse?
}
