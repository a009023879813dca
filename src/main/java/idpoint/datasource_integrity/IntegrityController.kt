/*
 * Implements the integrity gateway by computing registration values and file-based hashes from the
 * environment options. Each operation gets a hash calculator or random generator from
 * cryptoSupportAccess and uses it inside a use block, so the object is closed when the call ends.
 * Any thrown error is converted through IntegrityError(Throwable). The registration code pairs
 * value G, made from the remote rand and session handle, with an RC value made from CC, the serial
 * number and the rand. The requisites combine the image hash, value H and CC.
 */
package idpoint.datasource_integrity

import android.util.Log
import idpoint.domain.idpoint.IDPointRegistrationCodeAndRemoteRandHash
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_gateway.integrity.IntegrityError
import idpoint.domain_gateway.integrity.IntegrityGateway
import iit.trust_integrity_calculator.calculateValueCC
import iit.trust_integrity_calculator.calculateValueG
import iit.trust_integrity_calculator.calculateValueH
import iit.trust_integrity_calculator.calculateValueRC
import iit.trustlib.helper.MD5HashCalculator
import iit.trustlib.helper.priority
import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustlib.kotlin.HashCalculator
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.RandGenerator
import iit.trustlib.kotlin.invoke
import java.util.Arrays

class IntegrityController(
    private val environmentOptions: IntegrityEnvironmentOptions,
    private val cryptoSupportAccess: CryptoSupportAccess
) : IntegrityGateway, AutoCloseable {
    /**
     * Each read calls cryptoSupportAccess again, and null becomes InvalidOperation. A wrong result
     * type throws ClassCastException, which the callers' catch blocks map to InvalidOperation.
     */
    private val hashCalculator: HashCalculator
        get() = (cryptoSupportAccess() ?: throw IntegrityError.InvalidOperation) as HashCalculator

    private val randGenerator: RandGenerator
        get() = (cryptoSupportAccess() ?: throw IntegrityError.InvalidOperation) as RandGenerator

    /**
     * Replaceable log sink; by default it writes to the Android log under this class's tag, with
     * the priority taken from the level.
     */
    var log: (LogLevel, String) -> Unit = { level, message ->
        Log.println(level.priority, "IntegrityController", message)
    }

    override fun calculateRegistrationCode(
        remoteRand: String,
        sessionHandle: ByteArray,
        phoneNumber: String
    ): IDPointRegistrationCodeAndRemoteRandHash {
        try {
            // Both hashes come from one calculator instance, which is closed when the block
            // returns.
            hashCalculator.use { hashCalculator ->
                val valueG = hashCalculator.calculateValueG(remoteRand, sessionHandle)
                val valueCC = hashCalculator.calculateValueCC(
                    phoneNumber,
                    environmentOptions.deviceSpecification
                )
                return IDPointRegistrationCodeAndRemoteRandHash(
                    hashCalculator.calculateValueRC(
                        CC = valueCC,
                        SN = environmentOptions.serialNumber,
                        rand = remoteRand
                    ),
                    valueG
                )
            }
        } catch (e: Throwable) {
            throw IntegrityError(e)
        }
    }

    override fun calculateRegistrationRequisites(
        randomSeed: ByteArray,
        phoneNumber: String
    ): IDPointRegistrationRequisites {
        try {
            hashCalculator.use { hashCalculator ->
                val imageHash = hashCalculator.calculateImageHash(environmentOptions)
                // H is derived from the freshly computed image hash, so a change in package files
                // changes the session handle in the returned requisites.
                val valueH = hashCalculator.calculateValueH(imageHash, phoneNumber, randomSeed)
                val valueCC = hashCalculator.calculateValueCC(
                    phoneNumber,
                    environmentOptions.deviceSpecification
                )

                // The requisites carry H as their sessionHandle and CC as their deviceCode.
                return IDPointRegistrationRequisites(
                    deviceCode = valueCC,
                    imageHash = imageHash,
                    installSerial = environmentOptions.serialNumber,
                    phoneNumber = phoneNumber,
                    sessionHandle = valueH
                )
            }
        } catch (e: Throwable) {
            throw IntegrityError(e)
        }
    }

    override fun calculateSystemHash(): ByteArray {
        try {
            // Unlike the quick hash, this one depends on cryptoSupportAccess and covers both
            // package and system files.
            hashCalculator.use { hashCalculator ->
                return hashCalculator.calculateSystemHash(environmentOptions)
            }
        } catch (e: Throwable) {
            throw IntegrityError(e)
        }
    }

    override fun calculateSystemQuickHash(): ByteArray {
        try {
            // Uses the MD5 calculator directly, so it works without cryptoSupportAccess.
            return MD5HashCalculator.calculateSystemHash(environmentOptions)
        } catch (e: Throwable) {
            throw IntegrityError(e)
        }
    }

    override fun checkDeviceCode(deviceCode: ByteArray, phoneNumber: String): Boolean {
        val valueCC: ByteArray
        try {
            // use is inline, so the val can be assigned inside the lambda.
            hashCalculator.use { hashCalculator ->
                valueCC = hashCalculator.calculateValueCC(
                    phoneNumber,
                    environmentOptions.deviceSpecification
                )
            }
        } catch (e: Throwable) {
            throw IntegrityError(e)
        }

        // The comparison is outside the try, and Arrays.equals compares contents, so arrays of
        // different length give false rather than an error.
        return Arrays.equals(valueCC, deviceCode)
    }

    override fun generateRegistrationSessionSeed(): ByteArray {
        try {
            // Always returns 32 random bytes.
            randGenerator.use { it ->
                return it.random(32)
            }
        } catch (e: Throwable) {
            throw IntegrityError(e)
        }
    }

    /**
     * Nothing to release here, because each calculator is closed within the call that obtained it.
     */
    override fun close() {
    }
}
