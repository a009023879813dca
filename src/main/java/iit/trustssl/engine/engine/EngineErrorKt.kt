/*
 * Maps a TrustSSLError's numeric code to an EngineError case, and returns null for any code not
 * listed.
 */
@file:JvmName("EngineErrorKt")

package iit.trustssl.engine.engine

import iit.trustssl.TrustSSLError

val TrustSSLError.engineError: EngineError? get() {
    return when (code) {
        3L -> EngineError.InvalidSlotID // CKR_SLOT_ID_INVALID
        160L, 161L, 162L -> EngineError.IncorrectPin // CKR_PIN_INCORRECT, CKR_PIN_INVALID, CKR_PIN_LEN_RANGE
        164L -> EngineError.TokenLocked // CKR_PIN_LOCKED

        else -> null
    }
}
