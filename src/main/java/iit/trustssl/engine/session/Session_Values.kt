/*
 * Erases, reads and writes byte values under a label by passing the session handle to native
 * calls. A read returns every value found for the label as a list.
 */
package iit.trustssl.engine.session

public fun Session.eraseValue(label: String) {
  Session_EraseValue(session, label)
}

public fun Session.readValue(label: String): List<ByteArray> {
  return Session_ReadValue(session, label).toList()
}

public fun Session.writeValue(value: ByteArray, label: String) {
  Session_WriteValue(session, value, label)
}

private external fun Session_EraseValue(session: Long, label: String)

private external fun Session_ReadValue(session: Long, label: String): Array<ByteArray>

private external fun Session_WriteValue(session: Long, value: ByteArray, label: String)
