/*
 * Registers one certificate through the gateway and retries failed requests while the process is
 * active. The gateway's certificate field holds the pending task, and request and timeout hold the
 * handles of the call in flight and of the scheduled retry. The activity observer starts a request
 * when the process becomes active and drops the pending retry when it becomes inactive. Each
 * callback first checks that its handle is still the current one, so callbacks from closed or
 * replaced handles do nothing. After a success the completion runs once and the state is cleared.
 */
package idpoint.impl_interactor.account_certificate

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_gateway.request.CertificateRegistrationGateway
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull

/**
 * Интерактор регистрации сертификата.
 */
class CertificateRegistrationInteractor(
  val errorManager: ErrorManager,
  val processManager: ProcessManager,
  val providerManager: ProviderManager,
  val runManager: RunManager
) : CertificateRegistration {

  // Шлюз
  private val registrationGateway: CertificateRegistrationGateway =
    providerManager.provideCertificateRegistration()

  // Состояние
  private var isProcessActive: Boolean = false
  private var wasError: Boolean = false

  // Фоновые процессы
  private val processActivityObserver: AutoCloseable =
    processManager.addProcessActivityObserver { status ->
      isProcessActive = status

      // With no certificate pending there is no task, so status changes only update the flag.
      if (registrationGateway.certificate == null) {
        return@addProcessActivityObserver
      }
      // Going inactive drops only the scheduled retry; a request already in flight is left to
      // finish.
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

    registrationGateway.close()
    processActivityObserver.close()
  }
  
  override val isActive: Boolean
    get() {
      // A task counts as active even when no request is running, for example while it waits for
      // the process to become active.
      return request != null || registrationGateway.certificate != null
    }

  override fun cancel() {
    request?.close()
    request = null
    timeout?.close()
    timeout = null
    // Clearing the certificate stops the observer from restarting the task and makes isActive
    // false.
    registrationGateway.certificate = null
    taskCompletion = null
    wasError = false
  }
  
  // Задача
  private var taskCompletion: (() -> Unit)? = null

  override fun registerCertificate(certificate: IDPointCertificate, completion: () -> Unit) {
    val oldCertificate = registrationGateway.certificate
    registrationGateway.certificate = certificate
    // Replacing a certificate closes the request for the old one; its late callback fails the
    // identity check.
    if (oldCertificate != null) {
      request?.close()
      request = null
    }

    taskCompletion = completion
    wasError = false

    // While the process is inactive the request is deferred until the observer reports it active.
    if (!isProcessActive) {
      return
    }
    startRequest()
  }

  private fun startRequest() {
    val certificate = registrationGateway.certificate
    // At most one request is in flight at a time.
    if (request != null) {
      return
    }

    // A new request replaces any pending retry.
    timeout?.close()
    timeout = null

    // lateinit lets the callback compare against its own handle, which is assigned only after
    // registerCertificate returns.
    lateinit var requestReference: AutoCloseable
    requestReference = registrationGateway.registerCertificate { result ->
      runManager {
        if (requestReference !== request) {
          return@runManager
        }

        request = null

        val error = result.errorOrNull
        if (error != null) {
          // A retry is scheduled only while the process is active; otherwise the observer starts
          // the request again later.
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

          // OperationUnavailable is still retried by the timeout above but is never reported, and
          // it resets the error flag.
          if (error == RequestError.OperationUnavailable) {
            // Операция недоступна
            wasError = false
            return@runManager
          }
          
          val level: ErrorManager.NotificationLevel
          // Only the first error of a series is shown at DEFAULT level; repeats are SILENT until a
          // success, a new task or OperationUnavailable resets wasError.
          if (wasError) {
            level = ErrorManager.NotificationLevel.SILENT
          } else {
            wasError = true
            level = ErrorManager.NotificationLevel.DEFAULT
          }
          errorManager(
            error = error,
            notificationLevel = level
          )
          return@runManager
        }
        
        // Сертификат зарегистрирован
        registrationGateway.certificate = null
        // The completion is taken and cleared before it is called, so a registerCertificate call
        // made from inside it keeps its own completion.
        val completion = taskCompletion
        taskCompletion = null
        wasError = false

        completion?.invoke()
      }
    }
    request = requestReference
  }

}
