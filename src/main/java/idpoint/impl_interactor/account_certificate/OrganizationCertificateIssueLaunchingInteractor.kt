/*
 * Starts the issuing of an organization certificate through the persistents request, and retries
 * failed requests while the process is active. An isActive flag marks the pending task, while
 * request and timeout hold the handles of the call in flight and of the scheduled retry. The
 * activity observer resumes or pauses the task as the process changes state. A success passes the
 * returned workflow to the completion. OperationUnavailable ends the task with null, records in
 * persistence that issuing is unavailable and is not retried.
 */
package idpoint.impl_interactor.account_certificate

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.account_certificate.CertificateIssueLaunching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.Result

/**
 * Интерактор запуска выпуска сертификата организации.
 */
class OrganizationCertificateIssueLaunchingInteractor(
  val errorManager: ErrorManager,
  val persistenceManager: PersistenceManager,
  val processManager: ProcessManager,
  val requestManager: RequestManager,
  val runManager: RunManager
) : CertificateIssueLaunching {

  // Состояние
  override var isActive: Boolean = false
    private set
  private var isProcessActive: Boolean = false
  private var wasError: Boolean = false

  // Фоновые процессы
  private val processActivityObserver: AutoCloseable =
    processManager.addProcessActivityObserver { status ->
      isProcessActive = status

      // When no task is pending, the observer only records the status.
      if (!isActive) {
        return@addProcessActivityObserver
      }
      // Going inactive cancels only the pending retry, not a request in flight.
      if (!status) {
        timeout?.close()
        timeout = null
      } else {
        startRequest()
      }
    }
  private var request: AutoCloseable? = null
  private var timeout: AutoCloseable? = null
  

  override fun close() {
    super.close()

    processActivityObserver.close()
  }

  override fun cancel() {
    // Cancelling an inactive interactor is a no-op.
    if (!isActive) {
      return
    }
    isActive = false
    request?.close()
    request = null
    timeout?.close()
    timeout = null
    taskCompletion = null
    wasError = false
  }
  
  // Задача
  private var taskCompletion: ((IDPointWorkflowWithUnion?) -> Unit)? = null

  override fun launchIssue(completion: (IDPointWorkflowWithUnion?) -> Unit) {
    // Calling this again while a request is in flight replaces the completion but reuses that
    // request, because startRequest returns early.
    isActive = true
    taskCompletion = completion
    wasError = false

    if (!isProcessActive) {
      return
    }
    startRequest()
  }

  private fun startRequest() {
    // This guard keeps at most one request in flight.
    if (request != null) {
      return
    }

    timeout?.close()
    timeout = null

    lateinit var requestReference: AutoCloseable
    requestReference = requestManager().persistents.sendOrganizationCertificateIssuingBegin { result ->
      runManager {
        // Callbacks from requests that were cancelled or superseded are ignored by this identity
        // check.
        if (requestReference !== request) {
          return@runManager
        }

        request = null

        when (result) {
          is Result.Success -> {
            // Успешно запущен выпуск сертификата организации
            val completion = taskCompletion
            // State is cleared before the completion runs, so the completion may start a new
            // launch.
            isActive = false
            wasError = false
            taskCompletion = null

            completion?.invoke(result.value)
          }

          is Result.Failure -> {
            // Unlike other failures, this one finishes the task with a null result and schedules
            // no retry.
            if (result.error == RequestError.OperationUnavailable) {
              // Выпуск сертификата организации недоступен
              val completion = taskCompletion
              isActive = false
              wasError = false
              taskCompletion = null
              // The unavailability is persisted before the completion is called and the error is
              // reported.
              persistenceManager.isOrganizationCertificateIssuingAvailable = false
              
              completion?.invoke(null)

              errorManager(
                error = result.error
              )
              return@runManager
            }

            // Retries are scheduled only while the process is active; otherwise the observer
            // restarts the request.
            if (isProcessActive) {
              lateinit var timeoutReference: AutoCloseable
              timeoutReference = runManager.runRepeat {
                if (timeoutReference !== timeout) {
                  return@runRepeat
                }

                timeout = null
                startRequest()
              }
              timeout = timeoutReference
            }

            val level: ErrorManager.NotificationLevel
            // Repeated failures are reported silently until a success or a new launch resets
            // wasError.
            if (wasError) {
              level = ErrorManager.NotificationLevel.SILENT
            } else {
              wasError = true
              level = ErrorManager.NotificationLevel.DEFAULT
            }
            errorManager(
              error = result.error,
              notificationLevel = level
            )
          }
        }
      }
    }
    request = requestReference
  }

}
