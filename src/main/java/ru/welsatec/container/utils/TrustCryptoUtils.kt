/*
 * Kotlin helpers around the crypto SDK and Android APIs. Two suspend wrappers turn the SDK's
 * callback-based integrity check and certificate verification into coroutine calls, and close the
 * SDK's returned handle when the caller is cancelled. The remaining helpers read a bundled JSON
 * asset into a TcbConfig, run an action only while TalkBack is on, map SDK log levels to
 * android.util.Log priorities, and read a Parcelable from a Bundle on any API level.
 */
package ru.welsatec.container.utils

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import com.google.gson.Gson

import iit.trust_crypto_sdk.TrustCryptoCertificateVerifier
import iit.trust_crypto_sdk.TrustCryptoController
import iit.trustlib.kotlin.LogLevel

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import ru.welsatec.container.engine.TcbConfig
import ru.welsatec.container.engine.accessibility.isTalkBackEnabled
import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent

/**
 * Resumes with true on success and throws the SDK error otherwise, so it never returns false and
 * callers must catch rather than test the result.
 */
suspend fun TrustCryptoController.checkIntegrity(): Boolean =
    suspendCancellableCoroutine { continuation ->
        val disposable = checkIntegrity { error ->
            if (continuation.isActive) {
                // The isActive check above drops a callback that arrives after cancellation
                // instead of resuming again.
                if (error != null) {
                    CryptoHealthCheckManager.sendHealthCheck(
                        CryptoHealthCheckConfig(
                            CryptoHealthCheckEvent.IntegrityCheckOperationError,
                            error.toString()
                        )
                    )
                    continuation.resumeWithException(error)
                } else {
                    CryptoHealthCheckManager.sendHealthCheck(
                        CryptoHealthCheckConfig(CryptoHealthCheckEvent.IntergityCheckOperationSuccess)
                    )
                    continuation.resume(true)
                }
            }
        }
        // Cancelling the awaiting coroutine closes the SDK handle so the pending check is
        // released.
        continuation.invokeOnCancellation { disposable.close() }
    }

fun extractTcbConfigFromJson(context: Context): TcbConfig {
    // open throws IOException if the asset is absent, and use closes the reader after reading.
    val json = context.assets.open("config.json")
        .bufferedReader().use { it.readText() }
    return Gson().fromJson(json, TcbConfig::class.java)
}

fun Context.performOnTalkBackOn(action: () -> Unit) {
    if (isTalkBackEnabled()) action()
}

/**
 * FATAL maps to Log.ASSERT, the highest Android priority.
 */
fun LogLevel.toInt(): Int = when (this) {
    LogLevel.DEBUG -> Log.DEBUG
    LogLevel.INFO -> Log.INFO
    LogLevel.WARNING -> Log.WARN
    LogLevel.ERROR -> Log.ERROR
    LogLevel.FATAL -> Log.ASSERT
}

/**
 * Returns normally when no error is reported; unlike checkIntegrity it sends no health-check
 * events.
 */
suspend fun TrustCryptoCertificateVerifier.verifyCertificate(certificate: ByteArray) {
    suspendCancellableCoroutine<Unit> { continuation ->
        val disposable = verifyCertificate(certificate) { error ->
            if (continuation.isActive) {
                if (error != null) {
                    continuation.resumeWithException(error)
                } else {
                    continuation.resume(Unit)
                }
            }
        }
        continuation.invokeOnCancellation { disposable.close() }
    }
}

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    // API 33 added the typed getParcelable; older releases use the deprecated call, where as?
    // gives null for a wrong type.
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> getParcelable(key) as? T
}
