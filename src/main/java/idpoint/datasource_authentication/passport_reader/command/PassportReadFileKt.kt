/*
 * Reads one data group over secure messaging. It selects the file, then reads the header to parse
 * the ASN.1 tag and length. The rest is read by offset in chunks of at most 0xDF bytes. The send
 * sequence counter passes from each call to the next, and its final value is returned with the
 * file bytes for the caller's next secure command.
 */
package idpoint.datasource_authentication.passport_reader.command

import android.nfc.FormatException
import android.nfc.TagLostException

import idpoint.datasource_authentication.passport_reader.bac.BAC_Keys
import idpoint.datasource_authentication.passport_reader.bac.DG
import idpoint.datasource_authentication.passport_reader.bac.fileHandle
import idpoint.datasource_authentication.passport_reader.bac.getAsn1Length
import idpoint.datasource_authentication.passport_reader.bac.toByteArray
import idpoint.datasource_authentication.passport_reader.bac.toHex
import idpoint.datasource_authentication.passport_reader.tag_tech.TagTech
import idpoint.datasource_authentication.passport_reader.tag_tech.sendSecureAPDU

import iit.trustlib.helper.prefix

internal fun TagTech.sendReadFileCommand(
    dg: DG, secureKeys: BAC_Keys, ssc: ByteArray
): Pair<ByteArray, ByteArray> {
    // Select file
    val (_, ssc0) = try {
        this.sendSecureAPDU(byteArrayOf() + dg.fileHandle.toByteArray(), ssc, secureKeys)
    } catch (e: TagLostException) {
        throw e
    } catch (e: Throwable) {
        throw PassportCommandError(PassportCommandType.SELECT_FILE, e)
    }

    // Send command to read header
    var (res, ssc1) = try {
        this.sendSecureAPDU(byteArrayOf(), ssc0, secureKeys)
    } catch (e: TagLostException) {
        throw e
    } catch (e: Throwable) {
        throw PassportCommandError(PassportCommandType.READ_FILE_HEADER, e)
    }
    // The header must hold at least a tag byte plus up to three length bytes.
    if (res.size < 4) {
        throw PassportCommandError(PassportCommandType.READ_FILE_HEADER, FormatException())
    }
    // The length is parsed from bytes 1 to 3, after the tag. resLengthOffset counts the length
    // bytes, so a three-byte length field gives offset 4.
    val (resLength, resLengthOffset) = res.sliceArray(1 until 4).getAsn1Length() ?: run {
        throw PassportCommandError(PassportCommandType.READ_FILE_HEADER, FormatException())
    }
    var remainingLength = resLength
    var offset = 1 + resLengthOffset
    // Only the tag and length bytes are kept, and any other header bytes are dropped. Since offset
    // points just past them, the loop reads the content from its first byte.
    var file = res.prefix(offset) // Tag and data length

    // Read file contents in chunks
    val chunkMaxSize = 0xDF

    while (remainingLength > 0) {
        // For example, a 500-byte content is read as 223, 223 and then 54 bytes.
        val readLength = minOf(remainingLength, chunkMaxSize)
        // READ BINARY (INS B0) takes the file offset in P1 and P2.
        val p1p2 = offset.toHex(4)

        val (resNew, sscNew) = try {
            this.sendSecureAPDU(
                byteArrayOf(0x00, 0xB0.toByte(), p1p2[0], p1p2[1], 0x00, 0x00, readLength.toByte()),
                ssc1,
                secureKeys
            )
        } catch (e: TagLostException) {
            throw e
        } catch (e: Throwable) {
            throw PassportCommandError(PassportCommandType.READ_FILE_DATA, e)
        }
        // An empty reply would leave remainingLength unchanged and loop forever, so it is treated
        // as a format error.
        if (resNew.isEmpty()) {
            throw PassportCommandError(PassportCommandType.READ_FILE_DATA, FormatException())
        }
        // Each secure call returns the next counter value, which the following call must use.
        ssc1 = sscNew
        file += resNew
        // The loop advances by the bytes actually returned, so shorter replies than requested are
        // handled.
        offset += resNew.size
        remainingLength -= resNew.size
    }

    return Pair(file, ssc1)
}
