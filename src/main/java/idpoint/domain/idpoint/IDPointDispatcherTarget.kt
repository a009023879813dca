/*
 * Sealed pair of dispatch targets, a phone number or a registration session identifier, so a when
 * over them needs no else branch.
 */
package idpoint.domain.idpoint

sealed interface IDPointDispatcherTarget {
    @JvmInline
    value class Phone(val phoneNumber: String) : IDPointDispatcherTarget

    @JvmInline
    value class Registration(val sessionIdentifier: ByteArray) : IDPointDispatcherTarget
}
