/*
 * Fetches a workflow's documents, stores their files and then runs a one-shot completion. fetch
 * arms the task, and the request starts only while the process is active; otherwise the process
 * activity observer starts it later. Failures are retried through runRepeat while the process
 * stays active. cancel closes the in-flight request and any pending retry, and callbacks compare
 * their own handle with the field to drop stale results.
 */
package idpoint.impl_interactor.workflow_documents

import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowDocumentsFetchingInteractor(
  val workflowHandle: Int,
  val errorManager: ErrorManager,
  val processManager: ProcessManager,
  val requestManager: RequestManager,
  val runManager: RunManager,
  val storageManager: StorageManager
) : WorkflowDocumentsFetching {
  override val isActive: Boolean
    get() = activeState
  private var activeState = false
  private var taskCompletion: (() -> Unit)? = null
  override fun cancel() {
    activeState = false
    // Clearing the completion means a response that still arrives can never invoke it.
    taskCompletion = null
    wasError = false
    request?.let {
      it.close()
      request = null
    }
    timeout?.let {
      it.close()
      timeout = null
    }
  }

  override fun fetch(completion: () -> Unit) {
    // Only one fetch may be armed at a time, so a second call must follow a success or a cancel.
    assert(!isActive)
    taskCompletion = completion
    activeState = true
    wasError = false
    if (isProcessActive)
      startRequest()
  }

  override fun close() {
    super.close()
    processActivityObserver.close()
  }

  private val processActivityObserver = processManager.addProcessActivityObserver {
    isProcessActive = it
    // Losing process activity closes only the pending retry; an in-flight request keeps running
    // and its response is still handled.
    if (isActive)
      if (it)
        startRequest()
      else {
        timeout?.close()
        timeout = null
      }
  }

  private fun startRequest() {
    assert(isActive)
    // An in-flight request is left to finish instead of starting a second one.
    if (request !== null) return
    timeout?.run {
      timeout = null
      close()
    }
    lateinit var request: AutoCloseable
    request = requestManager().persistents.fetchWorkflowDocuments(workflowHandle) {
      val result = it.valueOrNull?.let { it.map { it.file } }
      // The storage update runs for every successful response, before the check that drops
      // superseded ones.
      result?.also {
        storageManager {
          it.updateWorkflow(workflowHandle, result)
        }
      }
      runManager {
        // A response from a superseded request is ignored
        if (request !== this.request) return@runManager
        this.request = null
        if (result !== null) {
          activeState = false
          wasError = false
          // The completion is cleared before it is invoked, so it runs at most once.
          taskCompletion?.also { taskCompletion = null }?.run { invoke() }
        } else {
          if (isProcessActive) {
            assert(timeout == null)
            lateinit var timeout: AutoCloseable
            timeout = runManager.runRepeat {
              if (timeout !== this.timeout) return@runRepeat
              this.timeout = null
              startRequest()
            }
            this.timeout = timeout
          }
          // Only the first failure in a row is reported with the default level
          errorManager(it.errorOrNull,
            if (wasError) ErrorManager.NotificationLevel.SILENT else ErrorManager.NotificationLevel.DEFAULT.apply { wasError = true }
          )
        }
      }
    }
    this.request = request
  }
  private var timeout: AutoCloseable? = null
  private var isProcessActive = false

  private var wasError = false
  private var request: AutoCloseable? = null
}
