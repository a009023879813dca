/*
 * Describes one wizard step: a status sticker, a title and optional extra info.
 */
package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.Sticker

interface WizardStepPresentation {
    val readableStatus: Sticker
    val readableTitle: String
    val readableInfo: String?

}
