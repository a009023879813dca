/*
 * Splits a card's response into the data and the trailing two-byte status word, and joins them
 * again when encoding.
 */
@file:JvmName("APDUResponseKt")

package idpoint.datasource_authentication.passport_reader.apdu

import android.nfc.FormatException

import idpoint.datasource_authentication.passport_reader.bac.SW
import idpoint.datasource_authentication.passport_reader.bac.toByteArray

@Throws(FormatException::class)
fun APDUResponse(response: ByteArray): APDUResponse {
  if (response.size < 2) {
    throw FormatException("APDU response must be at least 2 bytes long")
  }

  // Everything before the last two bytes is data, so a 2-byte response gives empty data.
  val data = response.copyOfRange(0, response.size - 2)
  val b0 = response[response.size - 2]
  val b1 = response[response.size - 1]

  return APDUResponse(data, SW(b0, b1))
}

/**
 * The status word bytes are appended after the data.
 */
fun APDUResponse.toByteArray() = data + sw.toByteArray()
