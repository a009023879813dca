/*
 * Wraps a native key pointer into a PKey, or yields null.
 */
package iit.trustssl

interface PKeyDispatcher {
    fun assignPKey(pkeyPtr: Long): PKey?
}
