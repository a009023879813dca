/*
 * Presenter contract exposing guide content through one nullable observer whose argument may
 * itself be null.
 */
package idpoint.domain_usecase.guide_browsing

import idpoint.domain.idpoint.IDPointGuideContent
import idpoint.domain_presentation.common.EntityPresenter

interface GuideBrowsing : EntityPresenter {
    var guideContentObserver: ((IDPointGuideContent?) -> Unit)?
}
