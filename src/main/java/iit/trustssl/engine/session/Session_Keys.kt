/*
 * Manages key pairs in a token session. It creates, stores, loads, deletes and PIN-protects them
 * by passing the session handle to native functions, and turns the returned object handles into
 * PKey objects through engine.cmdLoadKeyPair and assignPKey. A private key leaves the session only
 * as a SessionExportedKeys bundle. In it, a random master key wraps the private key, and a key
 * computed from the PIN and a random salt wraps the master key. Both wrapping keys come out of
 * Session_deriveTwinKey with one shared seed. Import rebuilds the same chain in reverse, so the
 * PIN, salt and seed used at export must be supplied unchanged.
 */
package iit.trustssl.engine.session

import iit.trustssl.PKey
import iit.trustssl.engine.engine.TrustSSLEngine
import iit.trustssl.engine.engine.cmdGetKeyHandle
import iit.trustssl.engine.engine.cmdLoadKeyPair

/**
 * Every generate, insert and import call draws a new random identifier of this length instead of
 * reusing one.
 */
private const val KEY_PAIR_IDENTIFIER_LENGTH: Int = 20
private const val SECRET_KEY_SALT_LENGTH: Int = 32
/**
 * One seed serves both twin-key derivations of an export, so exportedKeys.twinKeySeed alone is
 * enough for both unwraps on import.
 */
private const val TWIN_KEY_SEED_LENGTH: Int = 8

/**
 * Generates a pair kept on the token (saveOnToken = true) under the given label, loads it through
 * the returned handle and returns it as a PKey.
 */
public fun Session.generateKeyPair(
  keyInfo: SessionKeyInfo,
  label: String
): PKey {
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateKeyPair: вызов метода для генерации ключевой пары")
  
  val keyPairIdentifier: ByteArray = generateRandom(KEY_PAIR_IDENTIFIER_LENGTH)
  
  val keyHandle = Session_generateKeyPair(
    session = session,
    keyAlgorithm = keyInfo.algorithm.ordinal,
    identifier = keyPairIdentifier,
    label = label,
    gost3410Params = keyInfo.gost3410Parameters,
    gost3411Params = keyInfo.gost3411Parameters,
    saveOnToken = true
  )
  
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateKeyPair: завершение метода - ключевая пара сгенерирована")
  return assignPKey(engine.cmdLoadKeyPair(slotID, keyHandle))
}

/**
 * Generates the pair with saveOnToken = false, then exports its private key under the session's
 * current pin. The returned PKey and bundle describe the same key.
 */
public fun Session.generateKeyPairAndExportPrivateKey(
  keyInfo: SessionKeyInfo,
  label: String
): Pair<PKey, SessionExportedKeys> {
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateKeyPair: вызов метода для генерации ключевой пары")
  
  val keyPairIdentifier: ByteArray = generateRandom(KEY_PAIR_IDENTIFIER_LENGTH)
  
  val keyHandle = Session_generateKeyPair(
    session = session,
    keyAlgorithm = keyInfo.algorithm.ordinal,
    identifier = keyPairIdentifier,
    label = label,
    gost3410Params = keyInfo.gost3410Parameters,
    gost3411Params = keyInfo.gost3411Parameters,
    saveOnToken = false
  )
  
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateKeyPair: завершение метода - ключевая пара сгенерирована")
  val key = assignPKey(engine.cmdLoadKeyPair(slotID, keyHandle))
  // The export uses this.pin, so importing the bundle later needs a session whose pin is the same.
  val keys = exportPrivateKey(keyHandle, pin)
  
  return Pair(key, keys)
}

/**
 * Stores already encoded key bytes as a new pair. Because saveOnToken is the inverse of ephemeral,
 * the default keeps the pair on the token.
 */
public fun Session.saveKeyPair(
  encodedPrivateKey: ByteArray,
  encodedPublicKey: ByteArray,
  label: String,
  keyInfo: SessionKeyInfo,
  ephemeral: Boolean = false
): PKey {
  val keyPairIdentifier: ByteArray = generateRandom(KEY_PAIR_IDENTIFIER_LENGTH)
  
  val keyHandle = Session_insertKeyPair(
    sessionHandle = session,
    encodedPrivateKey = encodedPrivateKey,
    encodedPublicKey = encodedPublicKey,
    identifier = keyPairIdentifier,
    label = label,
    keyAlgorithm = keyInfo.algorithm.ordinal,
    gost3410Params = keyInfo.gost3410Parameters,
    gost3411Params = keyInfo.gost3411Parameters,
    saveOnToken = !ephemeral
  )
  
  return assignPKey(engine.cmdLoadKeyPair(slotID, keyHandle))
}

/**
 * Unwraps the bundle with the session pin into a private key and a derived public key, neither
 * saved on the token, and loads the pair through the private key handle.
 */
public fun Session.importPrivateKey(
  exportedKeys: SessionExportedKeys,
  keyInfo: SessionKeyInfo,
  label: String
): PKey {
  val privateKeyHandle = importPrivateKey(exportedKeys, keyInfo, label, pin)
  return assignPKey(engine.cmdLoadKeyPair(slotID, privateKeyHandle))
}

/**
 * Moves a bundle to a new PIN by importing it with the current pin and exporting again with
 * newPin. Export draws a new master key, seed and salt, so the returned bundle replaces all four
 * fields of the input.
 */
public fun Session.reexportPrivateKey(
  exportedKeys: SessionExportedKeys,
  keyInfo: SessionKeyInfo,
  label: String,
  newPin: String
): SessionExportedKeys {
  val privateKeyHandle = importPrivateKey(exportedKeys, keyInfo, label, pin)
  return exportPrivateKey(privateKeyHandle, newPin)
}

/**
 * Builds the two-layer bundle. A new master key, turned by an 8-byte seed into a twin key, wraps
 * the private key. A PIN key made from pin and a 32-byte salt, turned by the same seed, wraps the
 * master key.
 */
private fun Session.exportPrivateKey(
  privateKeyHandle: Long,
  pin: String
): SessionExportedKeys {
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateSymmetricKey: вызов метода для генерации ключа защиты")
  
  val masterKeyHandle = Session_generateSymmetricKey(session)
  
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateSymmetricKey: завершение метода - ключ защиты сгенерирован")
  
  // The seed is returned in the bundle and reused for the PIN side below.
  val twinKeySeed = generateRandom(TWIN_KEY_SEED_LENGTH)
  val twinKeyHandle = Session_deriveTwinKey(session, masterKeyHandle, twinKeySeed)
  val encryptedPrivateKey = Session_wrapKey(session, privateKeyHandle, twinKeyHandle)
  
  // The salt is returned in the bundle too, because import must recompute the PIN key from the
  // same pin and salt.
  val secretKeySalt = generateRandom(SECRET_KEY_SALT_LENGTH)
  
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateSecretKey: вызов метода для генерации парольного ключа")
  
  val secretKeyHandle = Session_generateSecretKey(session, pin, secretKeySalt)
  
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateSecretKey: завершение метода - парольный ключ сгенерирован")
  
  val secretTwinKeyHandle = Session_deriveTwinKey(session, secretKeyHandle, twinKeySeed)
  val encryptedMasterKey = Session_wrapKey(session, masterKeyHandle, secretTwinKeyHandle)
  
  return SessionExportedKeys(
    masterKey = encryptedMasterKey,
    privateKey = encryptedPrivateKey,
    twinKeySeed = twinKeySeed,
    secretKeySalt = secretKeySalt
  )
}

/**
 * Reverses exportPrivateKey. If pin or salt differ from the export, the recomputed PIN key is not
 * the one that wrapped the master key.
 */
private fun Session.importPrivateKey(
  exportedKeys: SessionExportedKeys,
  keyInfo: SessionKeyInfo,
  label: String,
  pin: String
): Long {
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateSecretKey: вызов метода для генерации парольного ключа")
  
  val secretKeyHandle = Session_generateSecretKey(session, pin, exportedKeys.secretKeySalt)
  
  TrustSSLEngine.getGlobalPKCS11Log()("Session.generateSecretKey: завершение метода - парольный ключ сгенерирован")
  
  val twinKeyHandle = Session_deriveTwinKey(session, secretKeyHandle, exportedKeys.twinKeySeed)
  val masterKeyHandle = Session_unwrapKey(session, exportedKeys.masterKey, twinKeyHandle)
  
  // One fresh identifier is shared by the unwrapped private key and the public key derived from
  // it, which ties the two objects together.
  val privateKeyIdentifier = generateRandom(KEY_PAIR_IDENTIFIER_LENGTH)
  
  val privateTwinKeyHandle = Session_deriveTwinKey(
    session, masterKeyHandle, exportedKeys.twinKeySeed
  )
  val importedPrivateKeyHandle = Session_unwrapPrivateKey(
    session, exportedKeys.privateKey, privateTwinKeyHandle, keyInfo.algorithm.ordinal,
    privateKeyIdentifier, label, keyInfo.gost3410Parameters, keyInfo.gost3411Parameters, false
  )
  
  // The public key's handle is dropped. Callers reach the pair through the returned private key
  // handle.
  Session_derivePublicKey(
    session, importedPrivateKeyHandle, keyInfo.algorithm.ordinal,
    privateKeyIdentifier, label, keyInfo.gost3410Parameters, keyInfo.gost3411Parameters, false
  )
  
  return importedPrivateKeyHandle
}

/**
 * Rewraps only the master key for newPin and keeps the salt and seed. The master key itself is
 * unchanged, so the stored privateKey, twinKeySeed and secretKeySalt stay usable, and only the
 * masterKey field is replaced by the result.
 */
public fun Session.reencryptMasterKey(
  masterKey: ByteArray,
  twinKeySeed: ByteArray,
  secretKeySalt: ByteArray,
  newPin: String
): ByteArray {
  val oldSecretKeyHandle = Session_generateSecretKey(session, pin, secretKeySalt)
  val oldTwinKeyHandle = Session_deriveTwinKey(session, oldSecretKeyHandle, twinKeySeed)
  val masterKeyHandle = Session_unwrapKey(session, masterKey, oldTwinKeyHandle)
  
  val newSecretKeyHandle = Session_generateSecretKey(session, newPin, secretKeySalt)
  val newTwinKeyHandle = Session_deriveTwinKey(session, newSecretKeyHandle, twinKeySeed)
  
  return Session_wrapKey(session, masterKeyHandle, newTwinKeyHandle)
}

/**
 * Loads an existing pair by label instead of by handle.
 */
public fun Session.getKeyPair(label: String): PKey {
  return assignPKey(engine.cmdLoadKeyPair(slotID, label))
}

public fun Session.deleteKeyPair(label: String) {
  Session_deleteKeys(sessionHandle = session, label = label)
}

/**
 * The key handle lookup passes true here, as verification does and signing does not.
 */
public fun Session.getKeyPairGost3411Parameters(pkey: PKey): ByteArray {
  val keyHandle = engine.cmdGetKeyHandle(pkey.pkeyPtr, true)
  return Session_getKeyGost3411Parameters(session, keyHandle)
}

private external fun Session_deleteKeys(sessionHandle: Long, label: String)

private external fun Session_derivePublicKey(
  session: Long,
  privateKeyHandle: Long,
  keyAlgorithm: Int,
  identifier: ByteArray,
  label: String,
  gost3410Params: ByteArray,
  gost3411Params: ByteArray,
  saveOnToken: Boolean
): Long

private external fun Session_deriveTwinKey(session: Long, masterKeyHandle: Long, seed: ByteArray): Long

private external fun Session_generateKeyPair(
  session: Long,
  keyAlgorithm: Int,
  identifier: ByteArray,
  label: String,
  gost3410Params: ByteArray,
  gost3411Params: ByteArray,
  saveOnToken: Boolean
): Long

private external fun Session_generateSecretKey(session: Long, pin: String, salt: ByteArray): Long

private external fun Session_generateSymmetricKey(session: Long): Long

private external fun Session_getKeyGost3411Parameters(session: Long, keyHandle: Long): ByteArray

private external fun Session_insertKeyPair(
  sessionHandle: Long,
  encodedPrivateKey: ByteArray,
  encodedPublicKey: ByteArray,
  identifier: ByteArray,
  label: String,
  keyAlgorithm: Int,
  gost3410Params: ByteArray,
  gost3411Params: ByteArray,
  saveOnToken: Boolean
): Long

private external fun Session_unwrapKey(session: Long, keyBytes: ByteArray, unwrappingKeyHandle: Long): Long

private external fun Session_unwrapPrivateKey(
  session: Long,
  privateKey: ByteArray,
  unwrappingKeyHandle: Long,
  keyAlgorithm: Int,
  identifier: ByteArray,
  label: String,
  gost3410Params: ByteArray,
  gost3411Params: ByteArray,
  saveOnToken: Boolean
): Long

private external fun Session_wrapKey(session: Long, keyHandle: Long, wrappingKeyHandle: Long): ByteArray
