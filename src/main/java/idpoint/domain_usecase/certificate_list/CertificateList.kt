/*
 * Presenter for a certificate list. Callers register a list observer, set how many certificates a
 * load should fetch, and load by a chosen method. The list can also be rebuilt from a count of
 * already prefetched items. Whether reissuing is available and the current list state arrive
 * through two separate nullable observers.
 */
package idpoint.domain_usecase.certificate_list

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.CertificateListItemPresentation
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

interface CertificateList : EntityPresenter {
  fun setCertificateListObserver(value: (List<CertificateListItemPresentation>) -> Unit)
  fun rebuildCertificateList(numberOfPrefetchedItems: Int)
  fun loadCertificates(method: ListLoadMethod)
  fun setNumberOfCertificatesForLoad(value: Int)
  fun getNumberOfCertificatesForLoad(): Int

  var certificatesReissuingAvailableObserver: ((Boolean) -> Unit)?

  var certificatesStateObserver: ((ListStateDescription) -> Unit)?
}
