/*
 * Looks up a key by its label, returning a PKey or null.
 */
package iit.trustssl

interface PKeyStorage {
    fun findPKey(keyLabel: String): PKey?
}
