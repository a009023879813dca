/*
 * Exposes a preview's content as raw bytes.
 */
package iit.trustlib.kotlin

interface Preview {
    val rawData: ByteArray
}
