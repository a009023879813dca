/*
 * Holds the result-code helpers and native entry points that EntropyGenerator uses.
 */
@file:JvmName("EntropyGeneratorKt")

package iit.trustssl.engine.engine

import iit.trustssl.TrustSSLError

internal const val PRNG_CODE_OK = 0
private const val PRNG_CODE_ERROR_SERVICE_EXECUTE = -484442108

/**
 * Any throwable that is not a TrustSSLError from the "RNG" domain becomes
 * PRNG_CODE_ERROR_SERVICE_EXECUTE; otherwise its Long code is narrowed to Int.
 */
internal fun Throwable.getRngcode(): Int {
    if (this !is TrustSSLError) return PRNG_CODE_ERROR_SERVICE_EXECUTE

    if (this.domain != "RNG") return PRNG_CODE_ERROR_SERVICE_EXECUTE

    return this.code.toInt()
}

internal external fun EntropyGenerator_Setup(statsFilePath: String?): Long
internal external fun EntropyGenerator_Finalize(ptr: Long, clearEntropy: Boolean)
internal external fun EntropyGenerator_PrepareRngWindow(ptr: Long, width: Int, height: Int): Boolean
internal external fun EntropyGenerator_RegisterRngEvent(ptr: Long, normalizedX: Int, normalizedY: Int): Float
