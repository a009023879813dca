package idpoint.datasource_authentication.passport_reader.apdu

/**
 * Represents an Application Protocol Data Unit (command-APDU) sent in the
 * communication between card and reader.
 *
 * ## Construct an APDU from the byte array sent over the communication channel
 * @see [APDU]
 *
 * The length of the byte array must be at least 4 bytes.
 * @throws FormatException If the byte array does not meet the stated
 * conditions.
 *
 * The byte array has to be of the following format (values in brackets mark
 * optional parts of the APDU):
 * ```
 *     [  CLA  ][  INS  ][  P1   ][  P2   ]  ( ... Lc Data ... )  ( . . Le . . )
 * ```
 *
 * CLA, INS, P1, and P2 will be interpreted as [instructionClass],
 * [instructionCode], [p1Parameter] and [p2Parameter] in the process of
 * creating a [APDU]. Lc gives the length of the [data] included inside the
 * APDU, while Le designates the expected length of the response.
 *
 * Depending on the length of the data and Le, they are sent in different
 * formats over the communication channel:
 * - in the short form, Lc and Le take one byte each, whereby an Le of 0
 * means 256,
 * - in the extended form, the length is sent as 3 bytes, starting with a
 * single 0, and then two bytes giving the length (0 to 65535, whereby an Le
 * of 0 means 64Ki = 65536).
 *
 * ## Create an APDU from [instructionClass, instructionCode, p1Parameter, p2Parameter]
 *
 * To create an APDU only entailing the four parameter bytes.
 * @see [APDU]
 *
 * @param instructionClass The encoded class of the APDU.
 * @param instructionCode The encoded code of the APDU.
 * @param p1Parameter The encoded first reference parameter (P1).
 * @param p2Parameter The encoded second reference parameter (P2).
 *
 * ## Create an APDU from [instructionClass, instructionCode, p1Parameter, p2Parameter, data, expectedResponseLength]
 *
 * To create an APDU either encoding [data], [expectedResponseLength] or both.
 * @see [APDU]
 *
 * @param data The encoded data to be sent with the APDU.
 * @param expectedResponseLength The encoded expected length of the response
 * APDU.
 */
data class APDU(
  val instructionClass: Byte,
  val instructionCode: Byte,
  val p1Parameter: Byte = 0,
  val p2Parameter: Byte = 0,
  val data: ByteArray = byteArrayOf(),
  val expectedResponseLength: Int = 0
)
