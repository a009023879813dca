/*
 * Undoes horizontal differencing in place on the buffer's backing array. Each sample becomes its
 * stored value plus the already-restored sample to its left, row by row, and column 0 is kept as
 * is. The simple form treats one byte per pixel. The RGB form uses bitsPerSample.size bytes per
 * pixel and restores only the first three.
 */
package iit.trusttiff

import android.util.Size
import java.nio.ByteBuffer

/** Applies the simple predictor algorithm to an [ByteBuffer]. */
fun ByteBuffer.applySimplePredictor(size: Size) {
    
    val array = array()
    
    for (y in 0 until size.height) {
        for (x in 1 until size.width) {
            
            val prev = array[size.width * y + x - 1]
            val i = array[size.width * y + x]
            
            // Byte addition widens to Int, and toByte keeps the low 8 bits, so unsigned 200 plus
            // 100 is stored as 44.
            val num = i + prev
            
            array[size.width * y + x] = num.toByte()
        }
    }
}

/** Applies the RGB predictor algorithm to an [ByteBuffer]. */
fun ByteBuffer.applyRGBPredictor(size: Size, bitsPerSample: List<UInt>) {
    val array = array()
    
    // With four samples, such as RGBA, the stride is 4 and each pixel's fourth byte is left
    // unchanged.
    val samplesPerPixel = bitsPerSample.size
    
    for (y in 0 until size.height) {
        for (x in 1 until size.width) {
            val prevR = array[size.width * y * samplesPerPixel + (x - 1) * samplesPerPixel]
            val prevG = array[size.width * y * samplesPerPixel + (x - 1) * samplesPerPixel + 1]
            val prevB = array[size.width * y * samplesPerPixel + (x - 1) * samplesPerPixel + 2]
            
            val R = array[size.width * y * samplesPerPixel + x * samplesPerPixel]
            val G = array[size.width * y * samplesPerPixel + x * samplesPerPixel + 1]
            val B = array[size.width * y * samplesPerPixel + x * samplesPerPixel + 2]
            
            val numR = R + prevR
            val numG = G + prevG
            val numB = B + prevB
            
            array[size.width * y * samplesPerPixel + x * samplesPerPixel] = numR.toByte()
            array[size.width * y * samplesPerPixel + x * samplesPerPixel + 1] = numG.toByte()
            array[size.width * y * samplesPerPixel + x * samplesPerPixel + 2] = numB.toByte()
        }
    }
}
