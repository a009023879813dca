/*
 * Runs a panel for issuing three kinds of certificate (organization, qualified and service), each
 * with its own launcher, availability flag and resulting command string. Availability flags and an
 * info URL come from persistence subscriptions made in init. Each change recomputes that kind's
 * state (Ready, Issuing, Wait or Unavailable) and pushes it to the matching UI observer. An issue
 * call starts its launcher, and the launcher's callback turns the workflow result into a deeplink
 * command. Setting any public observer at once replays the current value, and close releases the
 * launchers, the fetcher and the subscriptions.
 */
package idpoint.impl_collaboration.certificate_issuing_panel

import idpoint.domain_interactor.account_certificate.CertificateIssueLaunching
import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_presentation.common.Entity
import idpoint.domain_usecase.certificate_issuing_panel.CertificateIssuingPanel
import idpoint.domain_usecase.certificate_issuing_panel.CertificateIssuingState
import idpoint.impl_common.helper.workflowDeeplink

/**
 * Each constructor argument is a factory that is invoked exactly once, during property
 * initialization, so every instance owns its own set of dependencies.
 */
internal class CertificateIssuingPanelCollaboration(
    accountCapabilitiesFetchingCtor: () -> AccountCapabilitiesFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    organizationCertificateIssueLaunchingCtor: () -> CertificateIssueLaunching,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    qualifiedCertificateIssueLaunchingCtor: () -> CertificateIssueLaunching,
    serviceCertificateIssueLaunchingCtor: () -> CertificateIssueLaunching
): CertificateIssuingPanel {

    // Dependencies:

    private val accountCapabilitiesFetching = accountCapabilitiesFetchingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    /**
     * There are three separate launchers, one per certificate kind, and each one's isActive alone
     * decides whether its kind shows Issuing.
     */
    private val organizationCertificateIssueLaunching = organizationCertificateIssueLaunchingCtor()
    private val persistenceRepository = persistenceRepositoryCtor()
    private val qualifiedCertificateIssueLaunching = qualifiedCertificateIssueLaunchingCtor()
    private val serviceCertificateIssueLaunching = serviceCertificateIssueLaunchingCtor()

    // Properties:

    override var dataLoadingObserver: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            // Replaying the flag on assignment lets an observer set after refresh has started
            // still learn that a fetch is in progress.
            value?.invoke(isFetchingCapabilities)
        }
    /**
     * Holds the last value delivered by the persistence subscription; it is null until one
     * arrives.
     */
    private var fnsCertificateInfoUrl: String? = null
    override var fnsCertificateInfoUrlObserver: ((String?) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(fnsCertificateInfoUrl)
        }
    /**
     * Guards refresh against overlapping fetches; it is set to true before fetching and back to
     * false in the fetch's completion callback.
     */
    private var isFetchingCapabilities = false
    override val entity: Entity get() = Entity.CertificateIssuingPanel
    private var organizationCertificateIssuingAvailable = false
    /**
     * Stays null until a launch succeeds. It is never cleared here, so after success the state
     * stays Ready and further issue calls do nothing.
     */
    private var organizationCertificateIssuingCommand: String? = null
    override var organizationCertificateIssuingStateObserver: ((CertificateIssuingState) -> Unit)? = null
        set(value) {
            field = value
            // Assigning an observer recomputes the state, so the new observer gets the current
            // state at once; assigning null pushes nothing.
            updateOrganizationCertificateIssuingState()
        }
    private var qualifiedCertificateIssuingAvailable = false
    private var qualifiedCertificateIssuingCommand: String? = null
    override var qualifiedCertificateIssuingStateObserver: ((CertificateIssuingState) -> Unit)? = null
        set(value) {
            field = value
            updateQualifiedCertificateIssuingState()
        }
    private var serviceCertificateIssuingAvailable = false
    private var serviceCertificateIssuingCommand: String? = null
    override var serviceCertificateIssuingStateObserver: ((CertificateIssuingState) -> Unit)? = null
        set(value) {
            field = value
            updateServiceCertificateIssuingState()
        }

    // Observers:

    private val organizationCertificateIssuingAvailabilityObserver: AutoCloseable
    private val qualifiedCertificateIssuingAvailabilityObserver: AutoCloseable
    private val serviceCertificateIssuingAvailabilityObserver: AutoCloseable
    /**
     * Each field holds a subscription handle from the persistence repository, and each one is
     * closed in close.
     */
    private val fnsCertificateInfoURLObserver: AutoCloseable

    // Methods:

    init {
        // Runs before any UI observer can be set, so the initial true loading flag reaches the UI
        // only through the replay in the dataLoadingObserver setter.
        refresh()
        fnsCertificateInfoURLObserver = persistenceRepository.addFnsCertificateInfoUrlObserver { value ->
            setFnsCertificateInfoUrl(value)
        }
        organizationCertificateIssuingAvailabilityObserver = persistenceRepository.addOrganizationCertificateIssuingAvailabilityObserver { value ->
            organizationCertificateIssuingAvailable = value
            // While a launch is active, the new availability value is stored but not pushed; the
            // next update after the launch reflects it.
            if (!organizationCertificateIssueLaunching.isActive) updateOrganizationCertificateIssuingState()
        }
        qualifiedCertificateIssuingAvailabilityObserver = persistenceRepository.addQualifiedCertificateIssuingAvailabilityObserver { value ->
            qualifiedCertificateIssuingAvailable = value
            if (!qualifiedCertificateIssueLaunching.isActive) updateQualifiedCertificateIssuingState()
        }
        serviceCertificateIssuingAvailabilityObserver = persistenceRepository.addServiceCertificateIssuingAvailabilityObserver { value ->
            serviceCertificateIssuingAvailable = value
            if (!serviceCertificateIssueLaunching.isActive) updateServiceCertificateIssuingState()
        }
    }

    override fun cancel() {
        // Only delegates to the interface's default implementation, so in-flight launches and
        // fetches keep running.
        super.cancel()
    }

    override fun close() {
        // Closes the fetcher and the three launchers first, then unsubscribes from persistence.
        // The UI observer fields are left set.
        accountCapabilitiesFetching.close()
        organizationCertificateIssueLaunching.close()
        serviceCertificateIssueLaunching.close()
        qualifiedCertificateIssueLaunching.close()
        fnsCertificateInfoURLObserver.close()
        organizationCertificateIssuingAvailabilityObserver.close()
        qualifiedCertificateIssuingAvailabilityObserver.close()
        serviceCertificateIssuingAvailabilityObserver.close()
    }

    /**
     * Every change to the loading flag goes through this method, so the observer never misses a
     * transition.
     */
    private fun setFetchingCapabilities(value: Boolean) {
        isFetchingCapabilities = value
        dataLoadingObserver?.invoke(isFetchingCapabilities)
    }

    override fun refresh() {
        // A second call while a fetch is pending returns here without starting another fetch. Once
        // the completion callback clears the flag, refresh works again.
        if (isFetchingCapabilities) return
        setFetchingCapabilities(true)
        accountCapabilitiesFetching.fetchAccountCapabilities {
            setFetchingCapabilities(false)
        }
    }

    private fun setFnsCertificateInfoUrl(value: String?) {
        fnsCertificateInfoUrl = value
        fnsCertificateInfoUrlObserver?.invoke(fnsCertificateInfoUrl)
    }

    private fun updateOrganizationCertificateIssuingState() {
        // With no observer there is nothing to compute; the state is recomputed when an observer
        // is assigned.
        val stateObserverNonNull = organizationCertificateIssuingStateObserver ?: return
        val commandNonNull = organizationCertificateIssuingCommand
        // The order of checks gives Ready over Issuing over Wait or Unavailable. For example, with
        // no command, an inactive launcher and availability true the result is Wait, and with
        // availability false it is Unavailable.
        if (commandNonNull != null) {
            stateObserverNonNull(CertificateIssuingState.Ready(commandNonNull))
            return
        }
        if (organizationCertificateIssueLaunching.isActive) {
            stateObserverNonNull(CertificateIssuingState.Issuing)
            return
        }
        stateObserverNonNull(if (organizationCertificateIssuingAvailable) CertificateIssuingState.Wait else CertificateIssuingState.Unavailable)
    }

    override fun issueOrganizationCertificate() {
        // All three conditions are needed: issuing must be available, no command may exist yet,
        // and no launch may be running. Otherwise the call is ignored without any state push.
        if (organizationCertificateIssuingAvailable
            && organizationCertificateIssuingCommand == null
            && !organizationCertificateIssueLaunching.isActive
        ) {
            infrastructureRepository.log("Выпуск сертификатов: Инициирование выпуска сертификата ИП/ЮЛ")
            organizationCertificateIssueLaunching.launchIssue { assistedWorkflowUnion ->
                if (assistedWorkflowUnion == null) {
                    infrastructureRepository.log("Выпуск сертификатов: Сбой инициирования выпуска сертификата ИП/ЮЛ")
                    updateOrganizationCertificateIssuingState()
                    return@launchIssue
                }
                // The deeplink built from the workflow result becomes the command carried by the
                // Ready state.
                organizationCertificateIssuingCommand = infrastructureRepository.workflowDeeplink(assistedWorkflowUnion, true)
                updateOrganizationCertificateIssuingState()
            }
            // Runs after launchIssue returns and shows Issuing while the launcher reports active.
            // If the callback already ran synchronously, this only repeats the state it pushed.
            updateOrganizationCertificateIssuingState()
        }
    }

    /**
     * Same precedence as the organization variant (Ready, then Issuing, then Wait or Unavailable),
     * but it reads the qualified launcher and fields.
     */
    private fun updateQualifiedCertificateIssuingState() {
        val stateObserverNonNull = qualifiedCertificateIssuingStateObserver ?: return
        val commandNonNull = qualifiedCertificateIssuingCommand
        if (commandNonNull != null) {
            stateObserverNonNull(CertificateIssuingState.Ready(commandNonNull))
            return
        }
        if (qualifiedCertificateIssueLaunching.isActive) {
            stateObserverNonNull(CertificateIssuingState.Issuing)
            return
        }
        stateObserverNonNull(if (qualifiedCertificateIssuingAvailable) CertificateIssuingState.Wait else CertificateIssuingState.Unavailable)
    }

    override fun issueQualifiedCertificate() {
        // Same three guards as the organization path. A failed launch leaves the command null, so
        // issuing can be retried.
        if (qualifiedCertificateIssuingAvailable
            && qualifiedCertificateIssuingCommand == null
            && !qualifiedCertificateIssueLaunching.isActive
        ) {
            infrastructureRepository.log("Выпуск сертификатов: Инициирование выпуска сертификата ФЛ")
            qualifiedCertificateIssueLaunching.launchIssue { assistedWorkflowUnion ->
                if (assistedWorkflowUnion == null) {
                    infrastructureRepository.log("Выпуск сертификатов: Сбой инициирования выпуска сертификата ФЛ")
                    updateQualifiedCertificateIssuingState()
                    return@launchIssue
                }
                qualifiedCertificateIssuingCommand =
                    infrastructureRepository.workflowDeeplink(assistedWorkflowUnion, true)
                updateQualifiedCertificateIssuingState()
            }
            updateQualifiedCertificateIssuingState()
        }
    }

    /**
     * Same precedence as the other two variants, but it reads the service launcher and fields.
     */
    private fun updateServiceCertificateIssuingState() {
        val stateObserverNonNull = serviceCertificateIssuingStateObserver ?: return
        val commandNonNull = serviceCertificateIssuingCommand
        if (commandNonNull != null) {
            stateObserverNonNull(CertificateIssuingState.Ready(commandNonNull))
            return
        }
        if (serviceCertificateIssueLaunching.isActive) {
            stateObserverNonNull(CertificateIssuingState.Issuing)
            return
        }
        stateObserverNonNull(if (serviceCertificateIssuingAvailable) CertificateIssuingState.Wait else CertificateIssuingState.Unavailable)
    }

    override fun issueServiceCertificate() {
        // Same guards and flow as the other issue methods, but for the service kind. Once a
        // command exists, further calls are ignored.
        if (serviceCertificateIssuingAvailable
            && serviceCertificateIssuingCommand == null
            && !serviceCertificateIssueLaunching.isActive
        ) {
            infrastructureRepository.log("Выпуск сертификатов: Инициирование выпуска сертификата госслужащего")
            serviceCertificateIssueLaunching.launchIssue { assistedWorkflowUnion ->
                if (assistedWorkflowUnion == null) {
                    infrastructureRepository.log("Выпуск сертификатов: Сбой инициирования выпуска сертификата госслужащего")
                    updateServiceCertificateIssuingState()
                    return@launchIssue
                }
                serviceCertificateIssuingCommand =
                    infrastructureRepository.workflowDeeplink(assistedWorkflowUnion, true)
                updateServiceCertificateIssuingState()
            }
            updateServiceCertificateIssuingState()
        }
    }
}
