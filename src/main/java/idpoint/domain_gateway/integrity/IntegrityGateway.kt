/*
 * Computes registration codes and requisites from phone numbers and random inputs, hashes the
 * system, checks device codes and generates session seeds.
 */
package idpoint.domain_gateway.integrity

import idpoint.domain.idpoint.IDPointRegistrationCodeAndRemoteRandHash
import idpoint.domain.idpoint.IDPointRegistrationRequisites

interface IntegrityGateway {

    /**
     * Returns the code together with a hash of the remote random value.
     */
    fun calculateRegistrationCode(
        remoteRand: String,
        sessionHandle: ByteArray,
        phoneNumber: String
    ): IDPointRegistrationCodeAndRemoteRandHash

    fun calculateRegistrationRequisites(
        randomSeed: ByteArray,
        phoneNumber: String
    ): IDPointRegistrationRequisites

    fun calculateSystemHash(): ByteArray

    fun calculateSystemQuickHash(): ByteArray

    /**
     * Reports the result as a Boolean.
     */
    fun checkDeviceCode(deviceCode: ByteArray, phoneNumber: String): Boolean

    fun generateRegistrationSessionSeed(): ByteArray

}
