/*
 * Runs Basic Access Control with a passport chip over an NFC tag. It selects the eMRTD applet,
 * asks the chip for a challenge, and sends the terminal's encrypted and MACed authentication
 * block. From the chip's reply it then derives session keys and the send sequence counter. Any
 * failure in a step becomes a PassportCommandError tagged with that step, except TagLostException,
 * which is rethrown unchanged so callers can tell a removed card apart. The returned keys and
 * counter are what sendReadFileCommand needs for its secure messaging.
 */
package idpoint.datasource_authentication.passport_reader.command

import android.nfc.TagLostException

import idpoint.datasource_authentication.passport_reader.apdu.APDU
import idpoint.datasource_authentication.passport_reader.bac.BAC
import idpoint.datasource_authentication.passport_reader.bac.BACError
import idpoint.datasource_authentication.passport_reader.bac.BAC_Keys
import idpoint.datasource_authentication.passport_reader.bac.generateAuthenticationRandomIFD
import idpoint.datasource_authentication.passport_reader.bac.getAuthenticationICC
import idpoint.datasource_authentication.passport_reader.bac.getAuthenticationIFD
import idpoint.datasource_authentication.passport_reader.bac.getBasicAccessKeys
import idpoint.datasource_authentication.passport_reader.bac.getChallengeICC
import idpoint.datasource_authentication.passport_reader.bac.getSendSequenceCounter
import idpoint.datasource_authentication.passport_reader.bac.getSessionKeys
import idpoint.datasource_authentication.passport_reader.tag_tech.TagTech
import idpoint.datasource_authentication.passport_reader.tag_tech.sendAPDU

// AID of the eMRTD application applet
private val EMRTD_APP_ID = byteArrayOf()

/**
 * The MRZ bytes are only used to derive the basic access keys, so wrong MRZ data surfaces later as
 * a mutual authentication failure, not here.
 */
internal fun TagTech.sendAuthenticateCommand(mrz: ByteArray): Pair<BAC_Keys, ByteArray> {
    // Select the eMRTD application applet
    try {
        // SELECT (INS A4) with P1 04 selects by application name; P2 0C asks for no response data,
        // so only the status matters.
        this.sendAPDU(APDU(0x00, 0xA4.toByte(), 0x04, 0x0C, data = EMRTD_APP_ID))
    } catch (e: TagLostException) {
        throw e
    } catch (e: Throwable) {
        throw PassportCommandError(PassportCommandType.SELECT_APPLICATION, e)
    }

    // Perform BAC authentication challenge and read the response
    val resChallenge = try {
        // GET CHALLENGE (INS 84) with Le 8 asks the chip for its 8-byte nonce.
        this.sendAPDU(APDU(0x00, 0x84.toByte(), expectedResponseLength = 0x08))
    } catch (e: TagLostException) {
        throw e
    } catch (e: Throwable) {
        throw PassportCommandError(PassportCommandType.AUTHENTICATE_CHALLENGE, e)
    }
    val nicc = BAC.getChallengeICC(resChallenge) ?: throw PassportCommandError(
        PassportCommandType.AUTHENTICATE_CHALLENGE,
        BACError.UnexpectedAuthenticationResponse
    )

    // Generate and send mutual authentication command
    val kBAC = BAC.getBasicAccessKeys(mrz)
    // The terminal nonce is kept because the same value feeds the session keys and the counter
    // below.
    val nifd = BAC.generateAuthenticationRandomIFD()
    val ifd = BAC.getAuthenticationIFD(kBAC, nicc, nifd)
    // EXTERNAL AUTHENTICATE (INS 82) carries the encrypted block followed by its MAC and expects
    // 0x28 (40) bytes back.
    val cmdAuth = APDU(0x00, 0x82.toByte(), data = ifd.eifd + ifd.mifd, expectedResponseLength = 0x28)
    val resAuth = try {
        this.sendAPDU(cmdAuth)
    } catch (e: TagLostException) {
        throw e
    } catch (e: Throwable) {
        throw PassportCommandError(PassportCommandType.MUTUAL_AUTHENTICATION, e)
    }

    // A null result means the chip's reply could not be accepted with kBAC, so it is reported as a
    // mutual authentication failure.
    val keys = BAC.getAuthenticationICC(resAuth, kBAC)
        ?: throw PassportCommandError(PassportCommandType.MUTUAL_AUTHENTICATION, BACError.UnexpectedAuthenticationResponse)

    val kSession = BAC.getSessionKeys(nifd, keys)
    val ssc = BAC.getSendSequenceCounter(nifd, nicc)

    return Pair(kSession, ssc)
}
