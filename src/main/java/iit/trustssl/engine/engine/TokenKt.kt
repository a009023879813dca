/*
 * Engine extensions for creating, removing, checking and inspecting tokens by slot ID.
 */
@file:JvmName("TokenKt")

package iit.trustssl.engine.engine

/**
 * These natives take no engine handle; the Engine receiver is required to make the call but is not
 * passed.
 */
fun Engine.createToken(slotID: Int, label: String, pin: String) = Engine_createToken(slotID,label,pin)
fun Engine.removeToken(slotID: Int) = Engine_removeToken(slotID)
fun Engine.isExistToken(slotID: Int): Boolean = Engine_existsToken(slotID)
fun Engine.reglamentInspectToken(slotID: Int) = Engine_reglamentInspectToken(slotID)

private external fun Engine_createToken(slotID: Int, label: String, pin: String)
private external fun Engine_removeToken(slotID: Int)
private external fun Engine_existsToken(slotID: Int): Boolean
private external fun Engine_reglamentInspectToken(slotID: Int)
