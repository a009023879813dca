/*
 * Parses a command-APDU byte array into an APDU and encodes an APDU back into bytes. Each
 * direction chooses between the short form (one-byte Lc and Le) and the extended form (a zero
 * byte, then two-byte lengths) by looking at lengths. The largest Le is written as zero in both
 * forms: in the short form zero means 256, and in the extended form it means 65536.
 */
@file:JvmName("APDUKt")

package idpoint.datasource_authentication.passport_reader.apdu

import android.nfc.FormatException

/**
 * Construct an APDU object from a ByteArray
 */
@Throws(FormatException::class)
fun APDU(apdu: ByteArray): APDU {
  if (apdu.size < 4) {
    throw FormatException("APDU must be at least 4 bytes long")
  }

  val b0 = apdu[0]
  val b1 = apdu[1]
  val b2 = apdu[2]
  val b3 = apdu[3]

  if (apdu.size == 4)
    return APDU(b0, b1, b2, b3)

  val b4 = apdu[4]

  if (apdu.size == 5) {
    // A 5-byte array is the header plus a single Le byte. For example, 0x10 gives 16 and 0x00
    // gives 256.
    val lc: Int = if (b4.toInt() == 0) 0x100 else (0xFF and b4.toInt())
    return APDU(b0, b1, b2, b3, expectedResponseLength = lc)
  }
  // A nonzero fifth byte selects the short form and is read as Lc. The array must then be exactly
  // lc+5 bytes, or lc+6 bytes with a trailing Le byte. For example, Lc 3 in a 9-byte array takes
  // data from bytes 5 to 7 and Le from byte 8.
  if (b4 != 0.toByte()) {
    val lc = 0xFF and b4.toInt()
    if (apdu.size == lc + 5) {
      return APDU(b0, b1, b2, b3, apdu.sliceArray(5 until 5 + lc), 0)
    } else if (apdu.size == lc + 6) {
      val le = if (apdu[apdu.size - 1].toInt() == 0) 0x100 else (0xFF and apdu[apdu.size - 1].toInt())
      return APDU(b0, b1, b2, b3, apdu.sliceArray(5 until 5 + lc), le)
    } else {
      throw FormatException("Invalid APDU: length=${apdu.size}, b1=${b4.toInt()}")
    }
  } else {
    // A zero fifth byte selects the extended form, so the two length bytes at indexes 5 and 6 must
    // be present.
    if (apdu.size < 7) {
      throw FormatException("Invalid APDU: length=${apdu.size}, b1=${b4.toInt()}")
    }

    // The infix operators apply left to right, so this computes ((b5 & 0xFF) << 8) | (b6 & 0xFF).
    // For example, 0x01 0x02 gives 258.
    val lc: Int = 0xFF and apdu[5].toInt() shl 8 or (0xFF and apdu[6].toInt())

    // When nothing follows the two length bytes, they are Le, and 0 stands for 65536.
    if (apdu.size == 7) {
      val le = if (lc == 0) 0x10000 else lc
      return APDU(b0, b1, b2, b3, expectedResponseLength = le)
    }
    // Once more bytes follow, the two length bytes are Lc, and an extended Lc of zero is rejected.
    if (lc == 0) {
      throw FormatException("Invalid APDU: length=${apdu.size}, b1=${b4.toInt()}, b2||b3=${lc}")
    }
    if (apdu.size == 7 + lc) {
      return APDU(b0, b1, b2, b3, apdu.sliceArray(7 until 7 + lc), 0)
    } else if (apdu.size == 7 + lc + 2) {
      // The last two bytes are the extended Le, and zero stands for 65536.
      val le: Int = (0xFF and apdu[apdu.size - 2].toInt() shl 8 or (0xFF and apdu[apdu.size - 1].toInt())).let {
        if (it == 0) 0x10000 else it
      }
      return APDU(b0, b1, b2, b3, apdu.sliceArray(7 until 7 + lc), le)
    } else {
      throw FormatException("Invalid APDU: length=${apdu.size}, b1=${b4.toInt()}, b2||b3=${lc}")
    }
  }
}

/**
 * Encode the current APDU to a ByteArray.
 * @return ByteArray containing the command-APDU of the current data.
 */
fun APDU.toByteArray(): ByteArray {
  val byteArray: ByteArray

  if (data.isEmpty()) {
    if (expectedResponseLength == 0) {
      byteArray = byteArrayOf(instructionClass, instructionCode, p1Parameter, p2Parameter)
    } else if (expectedResponseLength <= 0x100) {
      val b4: Byte = if (expectedResponseLength == 0x100)
        0x00.toByte()
      else
        expectedResponseLength.toByte()
      byteArray = byteArrayOf(instructionClass, instructionCode, p1Parameter, p2Parameter, b4)
    } else {
      val b5: Byte
      val b6: Byte

      if (expectedResponseLength == 0x10000) {
        b5 = 0x00.toByte()
        b6 = 0x00.toByte()
      } else {
        // For example, Le 300 is written as 0x01 0x2C after the 0x00 marker.
        b5 = (expectedResponseLength shr 8).toByte()
        b6 = expectedResponseLength.toByte()
      }

      byteArray = byteArrayOf(instructionClass, instructionCode, p1Parameter, p2Parameter, 0x00, b5, b6)
    }
  } else if (expectedResponseLength == 0) {
    // Data of up to 255 bytes fits a one-byte Lc. Longer data switches to the extended form.
    if (data.size <= 0xFF) {
      byteArray = ByteArray(5 + data.size)
      byteArray[0] = instructionClass
      byteArray[1] = instructionCode
      byteArray[2] = p1Parameter
      byteArray[3] = p2Parameter
      byteArray[4] = data.size.toByte()
      data.copyInto(byteArray, 5)
    } else {
      byteArray = ByteArray(7 + data.size)
      byteArray[0] = instructionClass
      byteArray[1] = instructionCode
      byteArray[2] = p1Parameter
      byteArray[3] = p2Parameter
      byteArray[4] = 0x00
      byteArray[5] = (data.size shr 8).toByte()
      byteArray[6] = data.size.toByte()
      data.copyInto(byteArray, 7)
    }
  } else {
    // The short form is used only when both the data and Le fit. Otherwise Lc and Le are both
    // written in extended form. For example, 300 data bytes with Le 10 gives 309 bytes: 0x00 0x01
    // 0x2C, the data, then 0x00 0x0A.
    if (data.size <= 0xFF && expectedResponseLength <= 0x100) {
      byteArray = ByteArray(6 + data.size)
      byteArray[0] = instructionClass
      byteArray[1] = instructionCode
      byteArray[2] = p1Parameter
      byteArray[3] = p2Parameter
      byteArray[4] = data.size.toByte()
      data.copyInto(byteArray, 5)
      val b5 = 5 + data.size
      byteArray[b5] = if (expectedResponseLength == 0x100)
        0x00.toByte()
      else
        expectedResponseLength.toByte()
    } else {
      byteArray = ByteArray(9 + data.size)
      byteArray[0] = instructionClass
      byteArray[1] = instructionCode
      byteArray[2] = p1Parameter
      byteArray[3] = p2Parameter
      byteArray[4] = 0x00
      byteArray[5] = (data.size shr 8).toByte()
      byteArray[6] = data.size.toByte()
      data.copyInto(byteArray, 7)
      val b7 = 7 + data.size
      if (expectedResponseLength != 0x10000) {
        byteArray[b7] = (expectedResponseLength shr 8).toByte()
        byteArray[b7 + 1] = expectedResponseLength.toByte()
      } else {
        byteArray[b7] = 0x00
        byteArray[b7 + 1] = 0x00
      }
    }
  }

  return byteArray
}
