/*
 * Turns the callback-based EsiaAuthView.authorize into a suspend call. A non-null callback value
 * resumes the caller with that string. A null value fails with a session-expired exception, and
 * the unavailable handler fails with an unavailable exception.
 */
package ru.welsatec.container.engine.esia_auth

import iit.trustx.esia_auth.EsiaAuthView
import ru.welsatec.contracts.esia_auth.exceptions.EsiaAuthException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun EsiaAuthView.auth(url: String): String = suspendCoroutine { continuation ->
    authorize(url) {
        if (it != null) {
            continuation.resume(it)
        } else {
            continuation.resumeWithException(EsiaAuthException.EsiaAuthSessionExpiredException())
        }
    }

    esiaUnavailableHandler = {
        continuation.resumeWithException(EsiaAuthException.EsiaUnavailableException())
    }
}
