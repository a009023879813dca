/*
 * Closed set of inputs for Combain.command; only RejectSigning carries data, a nullable message,
 * and the others are singletons.
 */
package idpoint.domain_usecase.combain

sealed interface CombainCommand {
    @JvmInline
    value class RejectSigning(val message: String?) : CombainCommand

    object RepeatDecryption : CombainCommand
    object RepeatSigning : CombainCommand
    object SignDocuments : CombainCommand
    object Finish : CombainCommand

    object RefetchExternalActivity : CombainCommand

}
