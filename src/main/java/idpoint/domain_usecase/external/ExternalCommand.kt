/*
 * Closed set of the two argument-free commands accepted by External.command, so a when over them
 * can be exhaustive.
 */
package idpoint.domain_usecase.external

sealed interface ExternalCommand {
    object Finish : ExternalCommand
    object RefetchExternalActivity : ExternalCommand
}
