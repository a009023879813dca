/*
 * A closed set of commands passed to Identification.command, in which only Identify carries data,
 * the entered password.
 */
package idpoint.domain_usecase.identification

/**
 * Because the interface is sealed, a when over commands can be exhaustive without an else branch.
 */
sealed interface IdentificationCommand {
    data object Cancel : IdentificationCommand
    data object SkipEnvironmentInfo : IdentificationCommand
    @JvmInline value class Identify(val password: String) : IdentificationCommand
    data object RecoveryPassword : IdentificationCommand
    data object RecoveryTLSCertificate : IdentificationCommand
    data object ConfirmRecoveryPassword : IdentificationCommand
}
