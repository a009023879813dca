/*
 * Gives each guide identifier a display label and an icon, with each getter mapping all four
 * identifiers through a when.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointGuideIdentifier
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.OptionIcon

val IDPointGuideIdentifier.readableDescription: String?
    get() = when (this) {
        IDPointGuideIdentifier.LICENSE -> T("Лицензионное соглашение")
        IDPointGuideIdentifier.PRIVACY -> T("Руководство по безопасности")
        IDPointGuideIdentifier.USER -> T("Руководство пользователя")
        // SIGNING is shown as a consent entry rather than as a guide.
        IDPointGuideIdentifier.SIGNING -> T("Согласие")
    }

val IDPointGuideIdentifier.readableIcon: OptionIcon?
    get() = when (this) {
        IDPointGuideIdentifier.LICENSE -> OptionIcon.GUIDE_LICENCE
        IDPointGuideIdentifier.PRIVACY -> OptionIcon.GUIDE_PRIVACY
        IDPointGuideIdentifier.USER -> OptionIcon.GUIDE_USER
        // SIGNING reuses the privacy icon, so those two entries share one image.
        IDPointGuideIdentifier.SIGNING -> OptionIcon.GUIDE_PRIVACY
    }
