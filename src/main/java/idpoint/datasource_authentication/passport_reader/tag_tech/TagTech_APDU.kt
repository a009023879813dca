/*
 * Sends a raw or structured APDU over the tag connection and returns only the response data.
 */
package idpoint.datasource_authentication.passport_reader.tag_tech

import idpoint.datasource_authentication.passport_reader.apdu.APDU
import idpoint.datasource_authentication.passport_reader.apdu.APDUResponse
import idpoint.datasource_authentication.passport_reader.apdu.toByteArray
import idpoint.datasource_authentication.passport_reader.bac.toErrorOrNull

internal fun TagTech.sendAPDU(bytes: ByteArray): ByteArray {
	val response = APDUResponse(transceive(bytes))
	// A status word that maps to an error is thrown here, so callers never receive data from a
	// failed command.
	response.sw.toErrorOrNull()?.let { throw it }
	return response.data
}

internal fun TagTech.sendAPDU(command: APDU): ByteArray {
	return sendAPDU(command.toByteArray())
}
