/*
 * Runs one passport scan through an authenticating client and reports progress to a single
 * observer as Step values. scan() starts authenticate(), whose state callback maps DETECTING,
 * CONNECTING and CHECKING to detect, connect and scan steps, and whose completion yields Complete
 * or Wait. The isScanning flag gates both scan() and cancel().
 */
package idpoint.impl_collaboration.passport_scanning

import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_interactor.authentication.AuthenticationClientAuthenticating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.passport_scanning.PassportScanning
import idpoint.domain_usecase.passport_scanning.PassportScanningStep as Step

import iit.trustlib.kotlin.HardwareDetector

internal class PassportScanningCollaboration(
    clientIdentifier: String,
    passportData: IDPointPassportData,
    authenticationClientAuthenticatingCtor: (String, IDPointPassportData) -> AuthenticationClientAuthenticating,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
): PassportScanning {
    /**
     * Both factories run once, at construction, so the client and repository live as long as this
     * object; close() closes the client.
     */
    private val clientAuthenticating = authenticationClientAuthenticatingCtor(
        clientIdentifier,
        passportData
    ).apply {
        isSilentErrorHandling = true
    }

    private val infrastructureRepository = infrastructureRepositoryCtor()

    // null - idle, true - scanning in progress, false - scanning finished
    private var isScanning: Boolean? = null

    /**
     * Every assignment, even of an equal value, is pushed to the current observer, if one is set.
     */
    private var step: Step = Step.Wait()
        set(value) {
            field = value

            stepObserver?.invoke(field)
        }

    /**
     * A new observer is called at once with the current step, so a late subscriber still sees the
     * state; assigning null only detaches.
     */
    override var stepObserver: ((Step) -> Unit)? = null
        set(value) {
            field = value

            value?.invoke(step)
        }

    override fun close() {
        clientAuthenticating.close()
    }

    override fun scan(passportDetector: HardwareDetector) {
        // Only idle starts a scan: a running scan (true) is ignored, and a finished one (false,
        // after a token or invalid credentials) can't be restarted.
        if (isScanning != null) {
            return
        }

        isScanning = true

        infrastructureRepository.log("PassportScanningCollaboration: запуск сканирования паспорта")

        assert(!clientAuthenticating.isActive)

        clientAuthenticating.authenticate(
            passportDetector,
            stateHandler = { state ->
                assert(isScanning == true)

                step = when (state) {
                    AuthenticationClientAuthenticating.State.DETECTING -> {
                        Step.DetectPassport
                    }
                    AuthenticationClientAuthenticating.State.CONNECTING -> {
                        Step.ConnectingPassport
                    }
                    AuthenticationClientAuthenticating.State.CHECKING -> {
                        Step.ScanningPassport
                    }
                }
            },
            completion = { result ->
                assert(isScanning == true)

                infrastructureRepository.log("PassportScanningCollaboration: сканирование паспорта завершено")

                step = when (result) {
                    is AuthenticationClientAuthenticating.Result.Authenticated -> {
                        isScanning = false

                        Step.Complete(result.token)
                    }
                    AuthenticationClientAuthenticating.Result.InvalidPassportCredentials -> {
                        isScanning = false

                        Step.Complete(null)
                    }
                    is AuthenticationClientAuthenticating.Result.Failure -> {
                        // The flag returns to idle before the step is assigned, so an observer
                        // reacting to Wait(error) can call scan() again.
                        isScanning = null

                        Step.Wait(result.error)
                    }
                }
            }
        )
    }

    override fun cancel() {
        // This method never changes isScanning itself; only the completion callback updates it.
        if (isScanning != true) {
            return
        }

        infrastructureRepository.log("PassportScanningCollaboration: прерывание сканирования паспорта")

        clientAuthenticating.cancel()
    }
}
