/*
 * Tracks five profile values and pushes each one to its own optional observer: organization,
 * qualified and service certificate issuing availability, an fns certificate info URL and the
 * user's guide list. Values arrive only through persistence repository subscriptions. Each lands
 * in a private property whose setter forwards it, and it is replayed to an observer as soon as
 * that observer is assigned. Construction starts one capabilities fetch and one guides fetch,
 * refresh restarts only idle fetchers, and close releases both fetchers and all five
 * subscriptions.
 */
package idpoint.impl_collaboration.profile

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain_interactor.account_guide.AccountGuidesFetching
import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_presentation.common.Entity
import idpoint.domain_usecase.profile.Profile

internal class ProfileCollaboration(
  accountCapabilitiesFetchingCtor: () -> AccountCapabilitiesFetching,
  accountGuidesFetchingCtor: () -> AccountGuidesFetching,
  persistenceRepositoryCtor: () -> PersistenceRepository,
): Profile {
  /**
   * Assigning an observer calls it right away with the current value, so a late subscriber still
   * sees a value reported earlier. Assigning null only detaches the observer.
   */
  override var organizationCertificateIssuingAvailableObserver: ((Boolean) -> Unit)? = null
    set(value) {
      field = value
      if (value != null) value(isOrganizationCertificateIssuingAvailable)
    }
  override var userGuidesObserver: ((List<IDPointGuide>?) -> Unit)? = null
    set(value) {
      field = value
      if (value != null) value(userGuides)
    }
  override var qualifiedCertificateIssuingAvailableObserver: ((Boolean) -> Unit)? = null
    set(value) {
      field = value
      if (value != null) value(isQualifiedCertificateIssuingAvailable)
    }
  override var serviceCertificateIssuingAvailableObserver: ((Boolean) -> Unit)? = null
    set(value) {
      field = value
      if (value != null) value(isServiceCertificateIssuingAvailable)
    }
  override var fnsCertificateInfoUrlObserver: ((String?) -> Unit)? = null
    set(value) {
      field = value
      if (value != null) value(fnsCertificateInfoUrl)
    }

  private val accountCapabilitiesFetching = accountCapabilitiesFetchingCtor()
  /**
   * Silent error handling is switched on here, before init makes the first fetchGuides call.
   */
  private val accountGuidesFetching = accountGuidesFetchingCtor().apply { isSilentErrorHandling = true }
  private val persistenceRepository = persistenceRepositoryCtor()
  /**
   * Each add*Observer call returns a handle that close releases. These callbacks are the only
   * writers of the private properties below, so they are the sole source of what the public
   * observers receive.
   */
  private val fnsCertificateIssuingAvailabilityObserver = persistenceRepository.addFnsCertificateInfoUrlObserver {
    fnsCertificateInfoUrl = it
  }
  private val organizationCertificateIssuingAvailabilityObserver = persistenceRepository.addOrganizationCertificateIssuingAvailabilityObserver {
    isOrganizationCertificateIssuingAvailable = it
  }
  private val qualifiedCertificateIssuingAvailabilityObserver = persistenceRepository.addQualifiedCertificateIssuingAvailabilityObserver {
    isQualifiedCertificateIssuingAvailable = it
  }
  private val serviceCertificateIssuingAvailabilityObserver = persistenceRepository.addServiceCertificateIssuingAvailabilityObserver {
    isServiceCertificateIssuingAvailable = it
  }
  private val userGuidesObserverObject = persistenceRepository.addUserGuidesObserver { guides ->
    userGuides = guides
  }
  override val entity get() = Entity.Profile

  /**
   * Example: the repository reports true, and this setter stores it and then calls
   * organizationCertificateIssuingAvailableObserver(true) if one is set. The other four private
   * properties work the same way.
   */
  private var isOrganizationCertificateIssuingAvailable = false
    set(value) {
      field = value
      organizationCertificateIssuingAvailableObserver?.invoke(value)
    }

  private var isQualifiedCertificateIssuingAvailable = false
    set(value) {
      field = value
      qualifiedCertificateIssuingAvailableObserver?.invoke(value)
    }

  private var isServiceCertificateIssuingAvailable = false
    set(value) {
      field = value
      serviceCertificateIssuingAvailableObserver?.invoke(value)
    }

  private var fnsCertificateInfoUrl: String? = null
    set(value) {
      field = value
      fnsCertificateInfoUrlObserver?.invoke(value)
    }

  private var userGuides: List<IDPointGuide>? = null
    set(value) {
      field = value
      userGuidesObserver?.invoke(value)
    }

  init {
    // The completion lambdas are empty, so results reach this class only through the repository
    // subscriptions.
    accountCapabilitiesFetching.fetchAccountCapabilities { }
    accountGuidesFetching.fetchGuides { }
  }

  override fun refresh() {
    // The isActive checks stop repeated refresh calls from starting a second fetch while one is
    // still running.
    if (!accountCapabilitiesFetching.isActive) {
      accountCapabilitiesFetching.fetchAccountCapabilities { }
    }
    if (!accountGuidesFetching.isActive) {
      accountGuidesFetching.fetchGuides { }
    }
  }

  override fun close() {
    accountCapabilitiesFetching.close()
    accountGuidesFetching.close()
    fnsCertificateIssuingAvailabilityObserver.close()
    organizationCertificateIssuingAvailabilityObserver.close()
    qualifiedCertificateIssuingAvailabilityObserver.close()
    serviceCertificateIssuingAvailabilityObserver.close()
    userGuidesObserverObject.close()
  }
}
