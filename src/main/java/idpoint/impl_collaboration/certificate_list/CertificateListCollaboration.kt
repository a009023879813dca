/*
 * Implements the certificate list by joining a CERTIFICATE-category workflow list source, which
 * holds the mapped rows, with a CertificateListController, which decides when to fetch and reports
 * list state. Load requests go to the controller, and each change in the source pushes the new
 * list to the caller's observer and ends the controller's completion wait. Reissuing availability
 * comes separately from the persistence repository and is replayed to each newly set observer.
 */
package idpoint.impl_collaboration.certificate_list

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.CertificateListItemPresentation
import idpoint.domain_usecase.certificate_list.CertificateList

import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

class CertificateListCollaboration(
        accountCapabilitiesFetchingCtor: () -> AccountCapabilitiesFetching,
        categoryWorkflowListSourceCtor: (IDPointWorkflowCategory, (List<WorkflowItemEntity>) -> List<CertificateListItemPresentation>) -> WorkflowListSource<CertificateListItemPresentation>,
        certificateListFetchingCtor: () -> WorkflowListFetching,
        persistenceRepositoryCtor: () -> PersistenceRepository,
        systemRepositoryCtor: () -> SystemRepository,
        timeWaitingCtor: () -> TimeWaiting,
        private val presentator: Presentator): CertificateList {

    private val persistenceRepository = persistenceRepositoryCtor()
    private val listController = CertificateListController(accountCapabilitiesFetchingCtor,
            certificateListFetchingCtor, persistenceRepositoryCtor, systemRepositoryCtor, timeWaitingCtor)
    /**
     * Each list from the source is converted with toCertificateListPresentation, so the observer
     * receives group header rows interleaved with certificate rows.
     */
    private val workflowListSource = categoryWorkflowListSourceCtor(IDPointWorkflowCategory.CERTIFICATE) {
        it.toCertificateListPresentation(presentator)
    }

    private val reissuingAvailabilityObserver = persistenceRepository
            .addTransportCertificateReissuingAvailabilityObserver { setReissuingAvailable(it) }
    private var isReissuingAvailable = false

    private fun setReissuingAvailable(value: Boolean) {
        isReissuingAvailable = value
        certificatesReissuingAvailableObserver?.invoke(isReissuingAvailable)
    }

    override val entity: Entity
        get() = Entity.Certificates

    override fun close() {
        listController.close()
        reissuingAvailabilityObserver.close()
        workflowListSource.close()
    }

    /**
     * Refresh is a plain LOAD, so the controller still skips it unless the stored list life is
     * deprecated; it is also dropped while the source is not ready to fetch.
     */
    override fun refresh() {
        if (!workflowListSource.isListFetchReady) return
        listController.load(ListLoadMethod.LOAD)
    }

    override var certificatesStateObserver: ((ListStateDescription) -> Unit)?
        set(value) {
            listController.stateObserver = value
        }
        get() = listController.stateObserver

    /**
     * RELOAD passes even when the source is not ready, and in the controller it cancels any
     * running fetch and starts again; LOAD and SUBLOAD are dropped in that case.
     */
    override fun loadCertificates(method: ListLoadMethod) {
        if (method != ListLoadMethod.RELOAD && !workflowListSource.isListFetchReady) return
        listController.load(method)
    }

    override fun getNumberOfCertificatesForLoad(): Int = listController.numberOfItemsForLoad
    override fun setNumberOfCertificatesForLoad(value: Int) {
            listController.numberOfItemsForLoad = value
        }

    /**
     * Replaces any earlier handler; the list is read from the source when the change arrives, and
     * breakLoadCompletion stops the controller's wait timer so the state returns to REGULAR as
     * soon as new rows land.
     */
    override fun setCertificateListObserver(value: (List<CertificateListItemPresentation>) -> Unit) {
        workflowListSource.listChangedHandler = {
            value(workflowListSource.list)
            listController.breakLoadCompletion()
        }
    }

    override fun rebuildCertificateList(numberOfPrefetchedItems: Int) {
        workflowListSource.fetchList(numberOfPrefetchedItems)
    }

    private var certificatesReissuingAvailableObserverValue: ((Boolean) -> Unit)? = null
    /**
     * Setting an observer calls it at once with the last known availability, false until the
     * repository reports otherwise, so a late subscriber still gets the current value.
     */
    override var certificatesReissuingAvailableObserver: ((Boolean) -> Unit)?
        get() = certificatesReissuingAvailableObserverValue
        set(value) {
            certificatesReissuingAvailableObserverValue = value
            value?.invoke(isReissuingAvailable)
        }
}
