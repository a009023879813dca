/*
 * Engine extensions that forward to native commands, each passing the engine handle first so
 * callers never handle it directly.
 */
@file:JvmName("Engine_ComandKt")

package iit.trustssl.engine.engine

import iit.trustssl.engine.helper.toURLEncoding

fun Engine.cmdInit() = Engine_cmdInit(engine)
fun Engine.cmdFinal() = Engine_cmdFinal(engine)
/**
 * The PIN is URL-encoded before it reaches native code; slotID is passed unchanged.
 */
fun Engine.cmdOpenToken(slotID: Int, pin: String) = Engine_cmdOpenToken(engine, slotID, pin.toURLEncoding())
fun Engine.cmdCloseToken(slotID: Int) = Engine_cmdCloseToken(engine, slotID)

/**
 * Two overloads select a key pair either by private key handle or by label, and both return the
 * native Long result.
 */
fun Engine.cmdLoadKeyPair(slotID: Int, privateKeyHandle: Long): Long {
    return Engine_cmdLoadKeyPairByHandle(engine, slotID, privateKeyHandle)
}

fun Engine.cmdLoadKeyPair(slotID: Int, privateKeyLabel: String): Long {
    return Engine_cmdLoadKeyPairByLabel(engine, slotID, privateKeyLabel)
}

/**
 * publicKey defaults to false and is forwarded unchanged together with pkeyptr.
 */
fun Engine.cmdGetKeyHandle(pkeyptr: Long, publicKey: Boolean = false): Long {
    return Engine_cmdGetKeyHandle(engine, pkeyptr, publicKey)
}

private external fun Engine_cmdInit(engine: Long)
private external fun Engine_cmdFinal(engine: Long)
private external fun Engine_cmdOpenToken(engine: Long, slotID: Int, pin: String)
private external fun Engine_cmdCloseToken(engine: Long, slotID: Int)
private external fun Engine_cmdLoadKeyPairByHandle(engine: Long, slotID: Int, privateKeyHandle: Long): Long
private external fun Engine_cmdLoadKeyPairByLabel(engine: Long, slotID: Int, privateKeyLabel: String): Long
private external fun Engine_cmdGetKeyHandle(engine: Long, pkeyptr: Long, publicKey: Boolean): Long
