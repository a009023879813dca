/*
 * Expands PackBits-coded bytes from the receiver's current position into a new direct buffer of
 * exactly expectedSize bytes. It stops once that many bytes are written, and the result is rewound
 * so callers read from zero.
 */
package iit.trusttiff

import java.nio.ByteBuffer

/** Decodes a PackBits compressed stream, into a [ByteBuffer], with a maximum of [expectedSize] bytes. */
fun ByteBuffer.decodePackBits(expectedSize: Int): ByteBuffer {
    
    val output = ByteBuffer.allocateDirect(expectedSize)
    
    val buffer = ByteArray(128)
    
    var remaining = expectedSize
    while (remaining > 0) {
        val b1 = get().toInt()
        
        // A header of -128 carries no data and is skipped.
        if (b1 == -128) continue
        
        if (b1 < 0) {
            
            // A header of -3 gives a run of 4 copies of the next byte.
            val runLength = -b1 + 1
            val runByte = get()
            
            val written = runLength.coerceAtMost(remaining)
            output.put(ByteArray(written) { runByte }, 0, written)
            remaining -= written
        } else {
            
            val literalCount = b1 + 1
            val written = literalCount.coerceAtMost(remaining)
            get(buffer, 0, written)
            output.put(buffer, 0, written)
            remaining -= written
        }
    }
    
    output.rewind()
    return output
}
