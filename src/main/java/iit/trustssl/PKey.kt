/*
 * Exposes the native pointer behind a key object.
 */
package iit.trustssl

interface PKey {
    val pkeyPtr: Long
}
