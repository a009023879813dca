/*
 * Lists the four states a contractor's invitation action can report.
 */
package idpoint.domain_usecase.contractor

enum class ContractorInvitationState {
    AVAILABLE,
    NOT_AVAILABLE,
    LOADING,
    PROCESSING
}
