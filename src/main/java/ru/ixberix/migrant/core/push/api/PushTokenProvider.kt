/*
 * Defines suspending calls to fetch and delete the device push token.
 */
package ru.ixberix.migrant.core.push.api

interface PushTokenProvider {

    suspend fun fetchPushToken(): String
    suspend fun deletePushToken()
}
