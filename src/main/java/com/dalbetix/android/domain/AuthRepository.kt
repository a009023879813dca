/*
 * Singleton repository that builds the base authorization URL and appends the session's instanceId
 * as one more query parameter.
 */
package com.dalbetix.android.domain

import com.dalbetix.android.data.network.model.ClientSessionInfo

internal object AuthRepository: AuthRepositoryBase() {
    override suspend fun getAuthUrl(esiaUrl: String, clientSession: ClientSessionInfo): String {
        val authUrl = super.getAuthUrl(esiaUrl, clientSession)
        return "$authUrl&instanceId=${clientSession.instanceId}"
    }
}
