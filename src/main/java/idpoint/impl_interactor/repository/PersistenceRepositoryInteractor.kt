/*
 * Adapts PersistenceManager, DraftManager and StorageManager to the PersistenceRepository
 * interface. Each observer method registers a change listener on PersistenceManager that ignores
 * what the event carries, re-reads the matching property and passes that value to the caller's
 * handler. It returns the manager's AutoCloseable unchanged. Each update method follows the same
 * order: it stores the new filter or keyword, replaces the matching ListLife with a fresh one, and
 * then queues an asynchronous clear of the stored list. The clear methods erase drafts first, then
 * reset in-memory state, then reset storage through a blocking store call.
 */
package idpoint.impl_interactor.repository

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_gateway.storage.transactions.clearContractorList
import idpoint.domain_gateway.storage.transactions.clearWorkflowList
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_manager.DraftManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.eraseAllDrafts
import idpoint.domain_manager.invoke
import idpoint.domain_manager.resetAllLists
import idpoint.domain_manager.resetAllPersistence
import idpoint.domain_manager.resetContractorsLists
import idpoint.domain_manager.resetWorkflowsLists

import iit.trustlib.kotlin.ListLife

class PersistenceRepositoryInteractor(
  val draftManager: DraftManager,
  val persistenceManager: PersistenceManager,
  val storageManager: StorageManager
) : PersistenceRepository {
  /**
   * The handler gets the property value as it is when the listener runs, not a value captured at
   * registration. Every later observer in this class follows the same re-read pattern.
   */
  override fun addFnsCertificateInfoUrlObserver(
    handler: (String?) -> Unit
  ): AutoCloseable {
    return persistenceManager.addFnsCertificateInfoUrlChangeObserver {
      handler(persistenceManager.fnsCertificateInfoUrl)
    }
  }

  override fun addOrganizationCertificateIssuingAvailabilityObserver(
    handler: (Boolean) -> Unit
  ): AutoCloseable {
    return persistenceManager.addOrganizationCertificateIssuingAvailabilityChangeObserver {
      handler(persistenceManager.isOrganizationCertificateIssuingAvailable)
    }
  }

  override fun addQualifiedCertificateIssuingAvailabilityObserver(
    handler: (Boolean) -> Unit
  ): AutoCloseable {
    return persistenceManager.addQualifiedCertificateIssuingAvailabilityChangeObserver {
      handler(persistenceManager.isQualifiedCertificateIssuingAvailable)
    }
  }

  override fun addServiceCertificateIssuingAvailabilityObserver(
    handler: (Boolean) -> Unit
  ): AutoCloseable {
    return persistenceManager.addServiceCertificateIssuingAvailabilityChangeObserver {
      handler(persistenceManager.isServiceCertificateIssuingAvailable)
    }
  }

  override fun addTransportCertificateReissuingAvailabilityObserver(
    handler: (Boolean) -> Unit
  ): AutoCloseable {
    return persistenceManager.addTLSCertificateReissuingAvailabilityChangeObserver {
      handler(persistenceManager.isTLSCertificateReissuingAvailable)
    }
  }

  /**
   * Calling the handler with certificatesLife, rather than with an event payload, means two quick
   * changes both deliver the latest ListLife.
   */
  override fun addCertificatesLifeObserver(handler: (ListLife) -> Unit): AutoCloseable {
    return persistenceManager.addCertificatesLifeChangeObserver {
      handler(persistenceManager.certificatesLife)
    }
  }

  override fun addDocumentListLifeObserver(handler: (ListLife) -> Unit): AutoCloseable {
    return persistenceManager.addDocumentListLifeChangeObserver {
      handler(persistenceManager.documentListLife)
    }
  }

  override fun addTasksLifeObserver(handler: (ListLife) -> Unit): AutoCloseable {
    return persistenceManager.addTasksLifeChangeObserver {
      handler(persistenceManager.tasksLife)
    }
  }

  /**
   * Order matters. The filter is stored first, then a fresh ListLife drops paging state built
   * under the old filter, then the stored TASK list is cleared.
   */
  override fun updateTasksFilter(newValue: IDPointWorkflowFilter) {
    persistenceManager.tasksFilter = newValue
    persistenceManager.tasksLife = ListLife()
    storageManager.storeAsync {
      it.clearWorkflowList(IDPointWorkflowCategory.TASK)
    }
  }

  override fun addTasksFilterObserver(handler: (IDPointWorkflowFilter) -> Unit): AutoCloseable {
    return persistenceManager.addTasksFilterChangeHandler {
      handler(persistenceManager.tasksFilter)
    }
  }

  override fun addTasksDatedLifeObserver(handler: (ListLife) -> Unit): AutoCloseable {
    return persistenceManager.addTasksDatedLifeChangeObserver {
      handler(persistenceManager.tasksDatedLife)
    }
  }

  /**
   * This mirrors updateTasksFilter for the dated task list. Only the TASK_DATED category is
   * cleared, so the plain TASK list and its ListLife stay as they are.
   */
  override fun updateTasksDatedFilter(newValue: IDPointWorkflowFilter) {
    persistenceManager.tasksDatedFilter = newValue
    persistenceManager.tasksDatedLife = ListLife()
    storageManager.storeAsync {
      it.clearWorkflowList(IDPointWorkflowCategory.TASK_DATED)
    }
  }

  override fun addTasksDatedFilterObserver(
    handler: (IDPointWorkflowFilter) -> Unit
  ): AutoCloseable {
    return persistenceManager.addTasksDatedFilterChangeHandler {
      handler(persistenceManager.tasksDatedFilter)
    }
  }

  override fun addUnionsLifeObserver(handler: (ListLife) -> Unit): AutoCloseable {
    return persistenceManager.addUnionsLifeChangeObserver {
      handler(persistenceManager.unionsLife)
    }
  }

  /**
   * The in-memory workflow lists are always reset. Storage is touched only when a handle is given,
   * so a null unionHandle leaves every stored union list life unchanged.
   */
  override fun resetUnionLife(unionHandle: Int?) {
    persistenceManager.resetWorkflowsLists()
    unionHandle?.let { handle ->
      storageManager {
        it.resetUnionWorkflowListLife(handle)
      }
    }
  }

  override fun addContractorListLifeObserver(handler: (ListLife) -> Unit): AutoCloseable {
    return persistenceManager.addContractorListLifeChangeObserver {
      handler(persistenceManager.contractorListLife)
    }
  }

  override fun addContractorSearchListLifeObserver(handler: (ListLife) -> Unit): AutoCloseable {
    return persistenceManager.addContractorSearchListLifeChangeObserver {
      handler(persistenceManager.contractorSearchListLife)
    }
  }

  /**
   * This keyword belongs to the FRIEND contractor list. Changing it resets contractorListLife and
   * clears only FRIEND entries, so search results under SYSTEM survive.
   */
  override fun updateContractorKeyword(newValue: String) {
    persistenceManager.contractorKeyword = newValue
    persistenceManager.contractorListLife = ListLife()
    storageManager.storeAsync {
      it.clearContractorList(EdoContractorCategory.FRIEND)
    }
  }

  override fun addContractorKeywordObserver(handler: (String) -> Unit): AutoCloseable {
    return persistenceManager.addContractorKeywordChangeHandler {
      handler(persistenceManager.contractorKeyword)
    }
  }

  /**
   * This is the counterpart to updateContractorKeyword for the SYSTEM category. It resets
   * contractorSearchListLife, not contractorListLife.
   */
  override fun updateContractorSearchKeyword(newValue: String) {
    persistenceManager.contractorSearchKeyword = newValue
    persistenceManager.contractorSearchListLife = ListLife()
    storageManager.storeAsync {
      it.clearContractorList(EdoContractorCategory.SYSTEM)
    }
  }

  override fun addContractorSearchKeywordObserver(handler: (String) -> Unit): AutoCloseable {
    return persistenceManager.addContractorSearchKeywordChangeHandler {
      handler(persistenceManager.contractorSearchKeyword)
    }
  }

  override fun addUserGuidesObserver(handler: (List<IDPointGuide>) -> Unit): AutoCloseable {
    return persistenceManager.addUserGuidesChangeObserver {
      handler(persistenceManager.userGuides)
    }
  }

  /**
   * Unlike the update methods, this uses store rather than storeAsync for the final storage reset.
   * Drafts are erased before any list state is reset.
   */
  override fun clearPersistence() {
    draftManager.eraseAllDrafts()
    persistenceManager.resetAllPersistence()
    persistenceManager.resetAllLists()
    storageManager.store { it.reset() }
  }

  /**
   * This is narrower than clearPersistence. Only contractor lists and drafts are reset, so task
   * filters, workflow lists and other persistence values are kept.
   */
  override fun clearAllEdoPersistence() {
    draftManager.eraseAllDrafts()
    persistenceManager.resetContractorsLists()
    storageManager.store { it.deleteContractor(null) }
  }
}
