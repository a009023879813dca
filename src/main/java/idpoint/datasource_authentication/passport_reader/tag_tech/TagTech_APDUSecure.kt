/*
 * Performs one secure-messaging exchange: the command is protected with the session keys and send
 * sequence counter, sent through the plain sendAPDU, then the reply is unprotected. Each step
 * advances the counter, so the caller must pass the returned counter into the next call.
 */
package idpoint.datasource_authentication.passport_reader.tag_tech

import idpoint.datasource_authentication.passport_reader.apdu.APDUResponse
import idpoint.datasource_authentication.passport_reader.bac.BAC
import idpoint.datasource_authentication.passport_reader.bac.BAC_Keys
import idpoint.datasource_authentication.passport_reader.bac.secureMessagingProtectAPDU
import idpoint.datasource_authentication.passport_reader.bac.secureMessagingUnprotectAPDUResponse
import idpoint.datasource_authentication.passport_reader.bac.toErrorOrNull

internal fun TagTech.sendSecureAPDU(
	apdu: ByteArray,
	ssc: ByteArray,
	secureKeys: BAC_Keys,
): Pair<ByteArray, ByteArray> {
	val (protectedAPDU, newSSC) = BAC.secureMessagingProtectAPDU(apdu, ssc, secureKeys)
	val protectedAPDUResponse = this.sendAPDU(protectedAPDU)
	val (response, newerSSC) = BAC.secureMessagingUnprotectAPDUResponse(
		protectedAPDUResponse,
		newSSC,
		secureKeys,
	)
	// This is the inner status word recovered after unprotection; sendAPDU checked only the outer
	// one.
	response.sw.toErrorOrNull()?.let { throw it }
	return response.data to newerSSC
}
