package idpoint.datasource_authentication.passport_reader.apdu

import idpoint.datasource_authentication.passport_reader.bac.SW

/**
 * Represents an Application Protocol Data Unit (response-APDU) sent in the
 * communication between card and reader.
 *
 * ## Construct an APDUResponse from the encoded response-APDU
 * @see [APDUResponse]
 *
 * The length of the encoded response must be at least 2.
 * @throws FormatException If the encoded response does not meet the above
 * condition.
 *
 * The last two bytes of the encoded response will be interpreted as the
 * status word [sw]. The bytes before them will represent the [data]
 * returned by the card.
 *
 * @param data The data returned by the card.
 * @param sw The status word of the response.
 */

data class APDUResponse(
  val data: ByteArray,
  val sw: SW
)
