/*
 * Declares higher-level auth operations: creating a delegated session, fetching the ESIA URL,
 * building SessionData from a user id and access token, and checking attachment. The two URL
 * getters are plain, non-suspending calls.
 */
package ru.ixberix.migrant.feature.auth.repository

import ru.ixberix.migrant.data.auth.SessionData
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl
import ru.ixberix.migrant.feature.auth.screen.login.data.DelegatedAuthSession

interface AuthRepository {
    suspend fun createDelegatedAuthSession(): DelegatedAuthSession
    suspend fun getEsiaUrl(): EsiaUrl
    suspend fun createSession(userId: String, accessToken: String): SessionData

    suspend fun checkEsiaAttachment()

    fun getRegistrationUrl(): String
    fun getRecoveryUrl(): String
}
