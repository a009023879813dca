/*
 * Pairs a code byte array with a remoteRandHash byte array.
 */
package idpoint.domain.idpoint

data class IDPointRegistrationCodeAndRemoteRandHash(val code: ByteArray, val remoteRandHash: ByteArray)
