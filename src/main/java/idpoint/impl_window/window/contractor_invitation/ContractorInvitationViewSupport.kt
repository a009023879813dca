/*
 * View-side state attached to a step; search data wraps the editable form fields.
 */
package idpoint.impl_window.window.contractor_invitation

interface ContractorInvitationViewSupport {
    @JvmInline
    value class SearchData(val data: ContractorSearchMutableData) : ContractorInvitationViewSupport
}
