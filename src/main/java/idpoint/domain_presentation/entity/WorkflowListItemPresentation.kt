/*
 * Describes one workflow row: type, status sticker, title, time and period text, an optional
 * contractor and an optional navigation target.
 */
package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.StickerWithTitle

interface WorkflowListItemPresentation {
    val navigation: Entity?
    val readableType: String
    val readableStatus: StickerWithTitle
    val readableTitle: String
    val readableTime: String
    val readablePeriod: String
    val readableContractor: String?
}
