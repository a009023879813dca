/*
 * Byte-array helpers for subsequence search, prefix and suffix slicing, and random bytes.
 */
package iit.trustlib.helper

import kotlin.random.Random

/**
 * Returns the first index at or after startFrom where sequence occurs, or null, including for an
 * empty sequence. A broken partial match restarts the scan one past that match's start, so
 * searching [1,2] in [1,1,2] gives 1.
 */
fun ByteArray.findFirstOrNull(sequence: ByteArray, startFrom: Int = 0): Int? {
    if (sequence.isEmpty()) return null
    var startMatch = startFrom
    var matchedCount = 0
    var i = startFrom
    while (i < size) {
        if (this[i] == sequence[matchedCount]) {
            if (matchedCount++ == 0) startMatch = i
            if (matchedCount == sequence.size) return startMatch
        } else {
            // Resume right after the start of the broken partial match
            if (matchedCount > 0) i = startMatch
            matchedCount = 0
        }
        i++
    }
    return null
}

fun ByteArray.prefix(n: Int): ByteArray {
    return sliceArray(0 until n)
}

fun ByteArray.suffix(n: Int): ByteArray {
    return sliceArray(size - n until size)
}

fun byteArrayOfRandom(length: Int): ByteArray = Random.Default.nextBytes(length)
