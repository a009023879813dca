/*
 * Lists the two commands a decryption accepts: decrypt again, or finish.
 */
package idpoint.domain_usecase.decryption

sealed interface DecryptionCommand {
    object Redecrypt : DecryptionCommand
    object Finish : DecryptionCommand
}
