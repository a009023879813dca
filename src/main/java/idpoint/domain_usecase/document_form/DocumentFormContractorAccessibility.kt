/*
 * Describes the form's contractor state: none chosen, loading with main info only, or available
 * with full info.
 */
package idpoint.domain_usecase.document_form

import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorMainInfo

sealed interface DocumentFormContractorAccessibility {
    object Unspecified : DocumentFormContractorAccessibility
    @JvmInline value class Loading(val info: EdoContractorMainInfo) : DocumentFormContractorAccessibility
    @JvmInline value class Availabled(val info: EdoContractorFullInfo) : DocumentFormContractorAccessibility
}
