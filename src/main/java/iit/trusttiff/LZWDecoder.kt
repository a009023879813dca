/*
 * Decodes an LZW stream. decode pulls codes from the ByteBuffer through getNextCode, writes each
 * code's string to the OutputStream, and grows a 4096-slot table through addStringToTable, which
 * also widens codes from 9 up to 12 bits. Codes 0–255 stand for single bytes, 256 resets the table
 * and 257 ends the data. Bit-reader and table state persist across decode calls on one instance;
 * once the buffer runs dry, every later read returns 257.
 */
package iit.trusttiff

import java.io.OutputStream
import java.nio.ByteBuffer

/**
 * A decoder for LZW compressed data.
 */
class LZWDecoder {
    /**
     * A table string stored as a back-linked chain: value is its last byte, firstChar its first,
     * and previous the prefix one byte shorter, so appending a byte reuses the whole prefix.
     */
    private data class LZWString(val value: Byte, val firstChar: Byte, val length: Int,
                                 val previous: LZWString?) {
        constructor(code: Byte) : this(code, code, 1, null)

        fun concatenate(value: Byte): LZWString {
            if (this == empty) {
                return LZWString(value)
            }
            return LZWString(value, firstChar, length + 1, this)
        }

        /**
         * For "xyz", this holds z and previous leads to y and then x, so i runs 2, 1, 0 and the
         * buffer is filled last byte first. A length-1 string skips the buffer entirely.
         */
        fun writeTo(output: OutputStream) {
            if (length == 0) {
                return
            }
            if (length == 1) {
                output.write(value.toInt() and 0xff)
                return
            }
            val buffer = ByteArray(length)
            for (i in 0 until buffer.size) {
                buffer[i] = 0
            }
            // Walk back through the chain, filling the buffer from the end
            var curStr: LZWString? = this
            var i = length - 1
            while (i >= 0) {
                buffer[i] = curStr!!.value
                curStr = curStr.previous
                --i
            }
            output.write(buffer)
        }

        companion object {
            /**
             * Zero-length sentinel; data-class equality lets concatenate treat any structurally
             * equal string as empty.
             */
            val empty: LZWString = LZWString(0, 0, 0, null)
        }
    }

    /**
     * reset restores the table fields only; nextData, nextBits, oldCode and eofReached keep their
     * values.
     */
    private var tableLength = 0
    private var bitsPerCode = 0
    private var bitMask = 0
    private var maxCode = 0
    private var nextData = 0
    private var nextBits = 0
    private var maxString = 0
    private var eofReached = false
    /**
     * Starts at 256, whose slot is always null, so decode throws unless the first code is a clear
     * code.
     */
    private var oldCode = CLEAR_CODE
    private var table: Array<LZWString?> = arrayOfNulls(TABLE_SIZE)

    /**
     * Slots 0–255 hold single bytes and are never overwritten, since additions start at 258; slots
     * 256 and 257 stay null.
     */
    init {
        for (i in 0..255) {
            table[i] = LZWString(i.toByte())
        }

        reset()
    }

    private fun reset() {
        // Entries at or above 258 from before the reset stay in the array, but isInTable ignores
        // them.
        tableLength = 258
        bitsPerCode = MIN_BITS
        bitMask = bitmaskFor(bitsPerCode)
        // At 9 bits, bitMask is 511 and maxCode is 510.
        maxCode = computeMaxCode()
        maxString = 1
    }

    fun decode(buffer: ByteBuffer, output: OutputStream) {
        while (true) {
            var code = getNextCode(buffer)
            if (code == EOI_CODE) {
                return // all done
            }

            // The code after a clear is only written, because there is no previous string to
            // extend.
            if (code == CLEAR_CODE) {
                reset()
                code = getNextCode(buffer)
                if (code == EOI_CODE) {
                    return
                }
                table[code]?.writeTo(output)
                    ?: throw IllegalArgumentException()
            } else if (table[oldCode] == null) {
                throw IllegalArgumentException()
            } else if (isInTable(code)) {
                table[code]!!.writeTo(output)
                addStringToTable(table[oldCode]!!
                    .concatenate(table[code]!!.firstChar))
            } else {
                // Code not yet in the table: its string is the previous string plus that string's
                // own first byte, e.g. "ab" gives "aba".
                val newStr =
                    table[oldCode]!!.concatenate(table[oldCode]!!.firstChar)
                newStr.writeTo(output)
                addStringToTable(newStr)
            }
            oldCode = code
        }
    }

    // ------------------------------------------------------------------------
    // Helper functions
    // ------------------------------------------------------------------------
    private fun getNextCode(stream: ByteBuffer): Int {
        // Reads bits most significant first. At 9 bits from empty, two bytes give 16 bits, so the
        // code is the top 9 and 7 bits are left; the next call adds one byte for 15 bits, and 6
        // are left.
        if (eofReached) {
            return EOI_CODE
        }
        var byte: Int
        var nextByte: Int
        var code: Int

        byte = try {
            stream.get().toUByte().toInt()
        } catch (ex: Throwable) {
            // Underflow sets the flag, and bits already buffered but short of a full code are
            // dropped.
            eofReached = true
            return EOI_CODE
        }

        // Bits shifted off the top of the Int are never read, because only the low nextBits bits
        // (at most 19) matter.
        nextData = (nextData shl 8) or byte
        nextBits += 8

        if (nextBits < bitsPerCode) {
            nextByte = try {
                stream.get().toUByte().toInt()
            } catch (ex: Throwable) {
                eofReached = true
                return EOI_CODE
            }
            nextData = (nextData shl 8) or nextByte
            nextBits += 8
        }
        code = (nextData shr (nextBits - bitsPerCode)) and bitMask
        nextBits -= bitsPerCode
        return code
    }

    private fun addStringToTable(string: LZWString) {
        // A full table is rejected, so the stream must send a clear code before 4096 entries.
        if (tableLength >= table.size) {
            throw IllegalArgumentException()
        }
        table[tableLength++] = string

        // Width grows one entry early: at 9 bits maxCode is 510, so tableLength 511 switches to 10
        // bits. At 12 bits maxCode stays 4094.
        if (tableLength > maxCode) {
            bitsPerCode++
            if (bitsPerCode > MAX_BITS) {
                bitsPerCode = MAX_BITS
            }
            bitMask = bitmaskFor(bitsPerCode)
            maxCode = computeMaxCode()
        }
        if (string.length > maxString) {
            maxString = string.length
        }
    }

    private fun computeMaxCode(): Int {
        return bitMask - 1
    }

    private fun isInTable(code: Int): Boolean {
        return code < tableLength
    }

    private fun bitmaskFor(bitsPerCode: Int): Int {
        return (1 shl bitsPerCode) - 1
    }

    companion object {
        const val CLEAR_CODE = 256
        const val EOI_CODE = 257
        private const val MIN_BITS = 9
        private const val MAX_BITS = 12
        private const val TABLE_SIZE = 4096
    }
}
