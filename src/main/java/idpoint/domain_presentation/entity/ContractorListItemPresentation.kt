/*
 * Describes one contractor row for a list, with a required navigation target, status sticker, name
 * and optional details.
 */
package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.StickerWithTitle

interface ContractorListItemPresentation {
    val navigation: Entity
    val readableStatus: StickerWithTitle
    val readableName: String
    val readableDetails: String?
}
