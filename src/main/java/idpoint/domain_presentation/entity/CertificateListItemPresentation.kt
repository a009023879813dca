/*
 * Describes one certificate row for a list. It holds a status sticker, a group, role information,
 * an optional name and an optional navigation target.
 */
package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.StickerWithTitle

interface CertificateListItemPresentation {
    val navigation: Entity?
    val readableStatus: StickerWithTitle
    val readableCertificateGroup: String
    val readableCertificateInfo: RoleWithTitle
    val readableCertificateName: String?
}
