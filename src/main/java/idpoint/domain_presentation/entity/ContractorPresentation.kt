/*
 * Describes a contractor's detail view, with every value nullable. The nested Field enum has one
 * constant for each of the four properties.
 */
package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.StickerWithTitle

interface ContractorPresentation {
    val readableStatus: StickerWithTitle?
    val readableName: String?
    val readableRequisites: List<Pair<String, String>>?
    val readableEmployees: List<String>?

    enum class Field {
        NAME, STATUS, REQUISITES, EMPLOYEES
    }
}
