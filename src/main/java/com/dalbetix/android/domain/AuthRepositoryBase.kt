/*
 * Builds ESIA OAuth request URLs from a client session and parses the redirect URI that comes
 * back. getPermissionsUrl goes through the overridable getAuthUrl, so a subclass override of
 * getAuthUrl also shapes permission URLs. getTokensParams pulls out the code, the state and all
 * other query parameters. getErrorResponse maps the error query parameters to an
 * EsiaErrorResponse, or to null when none carry content.
 */
package com.dalbetix.android.domain

import android.net.Uri
import com.dalbetix.android.EsiaErrorResponse
import com.dalbetix.android.data.network.model.ClientSessionInfo
import com.dalbetix.android.esiaLoginClient.EsiaLoginCallback
import com.dalbetix.android.esiaLoginClient.TokenParameters
import com.dalbetix.android.extensions.encodeToBase64
import com.dalbetix.android.extensions.encodeToUrl

internal abstract class AuthRepositoryBase: IAuthRepository {
    override suspend fun getAuthUrl(esiaUrl: String, clientSession: ClientSessionInfo): String {
        // esiaUrl is concatenated as is, so it must end with "/" for the path to join correctly.
        val esiaAuthUrl = esiaUrl + "aas/oauth2/fc?"
        val paramsList: MutableList<String> = mutableListOf()

        paramsList.add("client_id=${clientSession.clientId}")
        paramsList.add("client_secret=${clientSession.clientSecret}")
        paramsList.add("redirect_uri=${Uri.encode(clientSession.redirectUrl)}")
        // Scopes are joined with "+", the query form of a space: ["openid","email"] gives
        // "openid+email", and an empty list gives "scope=".
        paramsList.add("scope=${clientSession.scopes.joinToString(separator = "+")}")
        paramsList.add("response_type=fat_code")
        paramsList.add("state=${clientSession.state}")
        // The order matters: "+" becomes "%2B" first, then spaces become "+", so "a +b" gives
        // "a+%2Bb". Swapping the steps would also escape the new "+".
        paramsList.add("timestamp=${clientSession.time.replace("+", "%2B").replace(" ", "+")}")

        return "${esiaAuthUrl}${paramsList.joinToString(separator = "&")}"
    }

    override suspend fun getPermissionsUrl(
        esiaUrl: String,
        clientSession: ClientSessionInfo,
        permissions: String
    ): String {
        // Permission requests use only the openid scope, whatever the session holds. copy leaves
        // the caller's session unchanged.
        val sessionForPermissions = clientSession.copy(
            scopes = listOf("openid")
        )
        val authUrl = getAuthUrl(esiaUrl, sessionForPermissions)

        // The permissions string passes through encodeToBase64 and then encodeToUrl, and is
        // appended after any parameters an override of getAuthUrl added.
        return "${authUrl}&access_type=offline&permissions=${permissions.encodeToBase64().encodeToUrl()}"
    }

    override suspend fun getTokensParams(url: Uri): TokenParameters {
        // A missing fat_code aborts by throwing, while a missing state falls back to "".
        val accessCode = url.getQueryParameter("fat_code")
            ?: throw EsiaErrorResponse(EsiaLoginCallback.ERROR_ESIA_ACCESS_CODE_NOT_FOUND, message = "Access code not found!")
        val state = url.getQueryParameter("state") ?: ""
        // queryParameterNames yields each name once, and getQueryParameter takes the first value,
        // so duplicate keys keep only their first value.
        val optionalParams = url.queryParameterNames.filter { !listOf("fat_code", "state").contains(it) }
            .associateWith { url.getQueryParameter(it) ?: "" }
        return TokenParameters(
            code = accessCode,
            state = state,
            params = optionalParams
        )
    }

    override fun getErrorResponse(url: Uri): EsiaErrorResponse? {
        val errorDescription = url.getQueryParameter("error_description")
        val error = url.getQueryParameter("error")
        val errorMessage = url.getQueryParameter("message")

        // Branch order sets priority. For example, error_description "ESIA-007:Bad" gives code
        // "ESIA-007" and message "Bad". Only the first two split parts are used, so "a:b:c" gives
        // message "b".
        val (errorCode, errorMessages) = when {
            errorDescription?.contains(":") == true -> {
                val parts = errorDescription.split(":")
                parts[0] to parts[1]
            }

            errorMessage?.contains(":") == true -> {
                val parts = errorMessage.split(":")
                parts[0] to parts[1]
            }

            error?.contains(":") == true -> {
                val parts = error.split(":")
                parts[0] to parts[1]
            }

            // Without a colon, the "ESIA-" marker decides which parameter is the code and which is
            // the message.
            error?.contains("ESIA-") == true -> error to errorMessage

            errorMessage?.contains("ESIA-") == true -> errorMessage to error

            else -> {
                // With no code found, the message prefers error, then message, then
                // error_description.
                val message = error ?: errorMessage
                null to (message ?: errorDescription)
            }
        }

        // Null results only when both the code and the message are null or empty. An empty half
        // becomes "".
        return if (!errorCode.isNullOrEmpty() || !errorMessages.isNullOrEmpty()) {
            EsiaErrorResponse(EsiaLoginCallback.ERROR_RESULT, errorCode ?: "", errorMessages ?: "")
        } else {
            null
        }
    }
}
