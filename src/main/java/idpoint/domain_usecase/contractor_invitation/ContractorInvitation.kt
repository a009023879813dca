/*
 * Takes invitation commands and reports the resulting steps through an optional callback, and can
 * be closed.
 */
package idpoint.domain_usecase.contractor_invitation

interface ContractorInvitation : AutoCloseable {

    var stepObserver: ((ContractorInvitationStep) -> Unit)?

    fun command(command: ContractorInvitationCommand)
}
