/*
 * Tracks the lifecycle of a push token in persisted prefs and hands it to a caller-supplied block.
 * updateToken stores a token as Pending. clearToken marks it Invalid and deletes it in the
 * background. processPendingToken picks a token by state, runs the block, and marks the state
 * Active only if the block succeeds.
 */
package ru.ixberix.migrant.core.push

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import ru.ixberix.migrant.core.push.api.PushTokenProvider
import ru.ixberix.migrant.core.push.internal.PushTokenPrefs

class PushTokenHelper @Inject constructor(
    private val tokenProvider: PushTokenProvider,
    private val prefs: PushTokenPrefs,
) {

    /**
     * SupervisorJob keeps one failed background deletion from cancelling later launches in this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Any failure from the provider yields null instead of an exception.
     */
    suspend fun getToken(): String? = runCatching { tokenProvider.fetchPushToken() }.getOrNull()

    fun isInvalid() = prefs.tokenState == PushTokenState.Invalid

    fun updateToken(token: String) {
        prefs.pendingToken = token
        prefs.tokenState = PushTokenState.Pending
    }

    fun clearToken() {
        prefs.tokenState = PushTokenState.Invalid
        scope.launch {
            runCatching {
                tokenProvider.deletePushToken()
            }.onSuccess {
                // Resets to Empty only if nothing changed the state while deletion ran, so a newer
                // Pending token set by updateToken is kept.
                if (prefs.tokenState == PushTokenState.Invalid) prefs.tokenState = PushTokenState.Empty
            }
        }
    }

    // Resolves the token for the current state and hands it to [block]; on success the token is marked active.
    suspend fun processPendingToken(fetchTokenTimeoutMs: Long = -1, block: suspend (token: String) -> Unit) {
        val token = when (prefs.tokenState) {
            PushTokenState.Active -> return
            PushTokenState.Pending -> prefs.pendingToken
            // runCatching also catches a timeout, so a slow fetch just ends with no token.
            PushTokenState.Empty -> runCatching { fetchToken(fetchTokenTimeoutMs) }.getOrNull()
            PushTokenState.Invalid -> {
                // If deletion fails, no fetch happens and the state stays Invalid, so the next
                // call retries.
                val deleted = runCatching { tokenProvider.deletePushToken() }.isSuccess
                if (deleted) runCatching { fetchToken(fetchTokenTimeoutMs) }.getOrNull() else null
            }
        }
        // A null or blank token leaves the state unchanged.
        if (token.isNullOrBlank()) {
            return
        }
        runCatching {
            block(token)
        }.onSuccess {
            // If block throws, the state is not changed, so the same branch runs again on the next
            // call.
            prefs.tokenState = PushTokenState.Active
            prefs.pendingToken = ""
        }
    }

    private suspend fun fetchToken(fetchTokenTimeoutMs: Long = -1L): String? {
        // A zero or negative value, such as the default -1, means no limit; 5000 cancels the fetch
        // after 5 seconds.
        return if (fetchTokenTimeoutMs > 0) {
            withTimeout(fetchTokenTimeoutMs) { tokenProvider.fetchPushToken() }
        } else {
            tokenProvider.fetchPushToken()
        }
    }
}
