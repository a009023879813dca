/*
 * Wraps the session's native digest, random and signing calls. Signing and verifying both hash the
 * data with calculateHash first and hand only the digest to the native call.
 */
package iit.trustssl.engine.session

import iit.trustssl.PKey
import iit.trustssl.engine.engine.cmdGetKeyHandle

/**
 * dataCollector receives an update function and may call it any number of times. A null length
 * hashes the whole array, while update(buf, 10) hashes only the first 10 bytes of buf.
 */
public fun Session.calculateHash(dataCollector: ((ByteArray, Int?) -> Unit) -> Unit): ByteArray {
  Session_DigestInit(session)
  try {
   dataCollector(
     { data: ByteArray, dataLength: Int? ->
       Session_DigestUpdate(
         session = session, data = data, length = dataLength ?: data.size
       )
     }
   )
  } catch (throwable: Throwable) {
    Session_DigestFinal(session)
    throw throwable
  }
  return Session_DigestFinal(session)
}

public fun Session.generateRandom(length: Int): ByteArray {
  return Session_GenerateRandom(session, length)
}

public fun Session.createHashedDataSignature(
  data: ByteArray,
  pkey: PKey
): ByteArray {
  val keyHandle = engine.cmdGetKeyHandle(pkey.pkeyPtr)
  val hash = calculateHash { update -> update.invoke(data, null) }
  
  return Session_SignHash(session, hash, keyHandle)
}

public fun Session.verifyHashedDataSignature(
  data: ByteArray,
  signature: ByteArray,
  pkey: PKey
): Boolean {
  val keyHandle = engine.cmdGetKeyHandle(pkey.pkeyPtr, true)
  val hash = calculateHash { update -> update.invoke(data, null) }
  
  return Session_VerifyHashSignature(session, hash, signature, keyHandle)
}

private external fun Session_DigestFinal(session: Long): ByteArray

private external fun Session_DigestInit(session: Long)

private external fun Session_DigestUpdate(session: Long, data: ByteArray, length: Int)

private external fun Session_GenerateRandom(session: Long, length: Int): ByteArray

private external fun Session_SignHash(session: Long, hash: ByteArray, keyHandle: Long): ByteArray

private external fun Session_VerifyHashSignature(
  session: Long, hash: ByteArray, signature: ByteArray, keyHandle: Long
): Boolean
