/*
 * Declares a presenter contract whose settable, nullable callback properties deliver three Boolean
 * flags, an optional string and an optional guide list to whoever assigns them.
 */
package idpoint.domain_usecase.profile

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain_presentation.common.EntityPresenter

/**
 * The String and guide-list observers take nullable arguments, so a subscriber must handle null
 * values as well as a missing observer.
 */
interface Profile : EntityPresenter {

    // Подписчики (observer'ы) на изменения

    var serviceCertificateIssuingAvailableObserver: ((Boolean) -> Unit)?

    var qualifiedCertificateIssuingAvailableObserver: ((Boolean) -> Unit)?

    var organizationCertificateIssuingAvailableObserver: ((Boolean) -> Unit)?

    var fnsCertificateInfoUrlObserver: ((String?) -> Unit)?

    var userGuidesObserver: ((List<IDPointGuide>?) -> Unit)?
}
