/*
 * Closeable source of random bytes; random returns a byte array for the given length.
 */
package iit.trustlib.kotlin

interface RandGenerator : AutoCloseable {
    /**
     * @throws RandGeneratorError
     */
    fun random(length: Int): ByteArray
}
