/*
 * Fetches a contractor's full information: the contractor with a given id, or the own EDO
 * account's contractor when the id is null. It keeps retrying after failures while the process is
 * active. Requests are started only while the observer reports the process as active. A failure
 * schedules a retry through `runManager.runRepeat`, and process activity going false drops a
 * pending retry while going true starts a request again. The completion is called once, on the
 * first success, and `cancel` ends the task with no call. Only the first error of a task can be
 * reported at default level.
 */
package idpoint.impl_interactor.contractor

import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_interactor.contractor.ContractorFetching
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.helper.map
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class ContractorFetchingInteractor(
  private val edoRequestManager: EdoRequestManager,
  private val errorManager: ErrorManager,
  private val processManager: ProcessManager,
  private val runManager: RunManager
): ContractorFetching
{
  // Registration handle of the process activity observer, closed in `close`.
  private val processActivityObserver: AutoCloseable

  // True from `fetchContractor` until a success or `cancel`; failures keep it true.
  override var isActive = false
    private set
  // Last activity value reported by the observer; false until the first report, so a task started
  // earlier waits.
  private var isProcessActive = false
  override var isSilentErrorHandling = false
  private var request: AutoCloseable? = null
  // Task parameters kept so that every retry repeats the same fetch.
  private var taskCompletion: ((EdoContractorWithFullInfo) -> Unit)? = null
  private var taskContractorId: String? = null
  // Handle of the scheduled retry, if any.
  private var timeout: AutoCloseable? = null
  // Reset at each new task so that task's first error can be reported visibly again.
  private var wasError = false

  init
  {
    this.processActivityObserver =
      processManager.addProcessActivityObserver(::updateProcessActivity)
  }

  override fun close()
  {
    super.close()
    processActivityObserver.close()
  }

  private fun updateProcessActivity(isActive: Boolean)
  {
    this.isProcessActive = isActive
    if (!this.isActive)
    {
      return
    }

    // An in-flight request is not closed here, only the pending retry; `startRequest` returns
    // early while a request exists.
    if (!isActive)
    {
      timeout?.close()
      timeout = null
    }
    else
    {
      startRequest()
    }
  }



  override fun cancel()
  {
    // Without a task there is nothing to clear; otherwise closing and nulling the handles makes
    // late callbacks fail their identity checks.
    if (!isActive)
    {
      return
    }

    isActive = false
    taskContractorId = null
    taskCompletion = null
    wasError = false
    request?.close()
    request = null
    timeout?.close()
    timeout = null
  }

  override fun fetchContractor(contractorId: String?, completion: (EdoContractorWithFullInfo) -> Unit)
  {
    // Only one task at a time; on the JVM this check runs only when assertions are enabled.
    assert(!isActive)
    this.isActive = true
    this.taskContractorId = contractorId
    this.taskCompletion = completion
    this.wasError = false

    if (!isProcessActive) { return }
    startRequest()
  }

  private fun startRequest()
  {
    assert(isActive)
    if (request != null) { return }
    // Closing the pending retry prevents it from starting a second request.
    timeout?.close()
    timeout = null

    // Without a contractor id the contractor of the own EDO account is fetched
    lateinit var pendingRequest: AutoCloseable
    pendingRequest =
      taskContractorId?.let { contractorId ->
        edoRequestManager.requests.persistents.fetchContractorFull(
          contractorId
        ) {
          result ->

          runManager.invoke {
            // Drops replies of cancelled or superseded requests.
            if (pendingRequest !== this.request) { return@invoke }
            this.request = null
            completeRequest(
              result
            )
          }
        }
      } ?: run {
        edoRequestManager.requests.persistents.fetchEdoAccount {
          result ->

          runManager.invoke {
            if (pendingRequest !== this.request) { return@invoke }
            this.request = null
            completeRequest(
              result.map {
                it.contractorInfo
              }
            )
          }
        }
      }

    this.request = pendingRequest
  }

  private fun completeRequest(
    result: Result<EdoContractorWithFullInfo, EdoRequestError>
  )
  {
    val response = result.valueOrNull
    if (response != null)
    {
      // Captured before clearing the state, so the completion can call `fetchContractor` again
      // without tripping its assertion.
      val completion = taskCompletion
      isActive = false
      taskContractorId = null
      taskCompletion = null
      wasError = false

      completion?.invoke(
        response
      )
    }
    else
    {
      // Retry later while the process is active
      if (isProcessActive)
      {
        // When the process is inactive no retry is scheduled; the next activity report of true
        // restarts the request through `updateProcessActivity`.
        lateinit var pendingTimeout: AutoCloseable
        pendingTimeout = runManager.runRepeat {
          // Ignores a retry that was replaced or closed by `cancel` or by inactivity.
          if (pendingTimeout !== this.timeout) { return@runRepeat }
          this.timeout = null

          startRequest()
        }
        timeout = pendingTimeout
      }

      // Only the first error of a task is reported visibly
      val level: ErrorManager.NotificationLevel
      // With silent handling off, the first failure is reported at `DEFAULT` and the second and
      // later ones at `SILENT`. With silent handling on, every failure is reported at `SILENT`.
      if (!wasError)
      {
        wasError = true
        level = if (isSilentErrorHandling) ErrorManager.NotificationLevel.SILENT else ErrorManager.NotificationLevel.DEFAULT
      }
      else
      {
        level = ErrorManager.NotificationLevel.SILENT
      }

      errorManager(
        result.errorOrNull,
        level
      )
    }
  }
}
