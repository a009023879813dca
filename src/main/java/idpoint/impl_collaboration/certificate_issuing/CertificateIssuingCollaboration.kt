/*
 * Starts one certificate issue as soon as it is built and reports progress as a step value. The
 * step begins at Issuing; the launch callback moves it to Failure when the result is null, or to
 * Complete with a deeplink built from the returned union. An observer receives the current step
 * when it is assigned and then every later change, so one attached after the launch finished still
 * sees the result. Closing forwards to the launcher.
 */
package idpoint.impl_collaboration.certificate_issuing

import idpoint.domain_interactor.account_certificate.CertificateIssueLaunching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing
import idpoint.domain_usecase.certificate_issuing.CertificateIssuingStep
import idpoint.impl_common.helper.workflowDeeplink

internal class CertificateIssuingCollaboration(
    certificateIssueLaunchingCtor: () -> CertificateIssueLaunching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
) : CertificateIssuing {
    // Init
    private val certificateIssueLaunching = certificateIssueLaunchingCtor()
    /**
     * Both factories are called exactly once, here, before init runs, so the launch in init can
     * use them.
     */
    private val infrastructureRepository = infrastructureRepositoryCtor()

    // State

    private var _step: CertificateIssuingStep = CertificateIssuingStep.Issuing
    override var stepObserver: ((CertificateIssuingStep) -> Unit)? = null
        set(value) {
            field = value
            // Replays the stored step on assignment; without this, an observer set after a
            // synchronous callback would never learn the outcome. Assigning null just stops
            // notifications.
            value?.invoke(_step)
        }
    /**
     * Every step change goes through here so that _step always holds the latest value for the
     * replay in the stepObserver setter.
     */
    private fun setStep(value: CertificateIssuingStep) {
        _step = value
        stepObserver?.invoke(_step)
    }

    // Init

    init {
        // Runs from the constructor, when no observer can be set yet, so early results survive
        // only in _step.
        launchCertificateIssuing()
    }

    override fun close() {
        // Closes only the launcher; the observer and the last step are left in place.
        certificateIssueLaunching.close()
    }

    private fun launchCertificateIssuing() {
        infrastructureRepository.log("Выпуск сертификата: инициирование выпуска сертификата")
        certificateIssueLaunching.isActive
        certificateIssueLaunching.launchIssue { union ->
            if (union == null) {
                infrastructureRepository.log("Выпуск сертификата: сбой при инициировании выпуска сертификата")
                setStep(CertificateIssuingStep.Failure)
                return@launchIssue
            }

            // The deeplink is built from the union via the repository helper, with isUndepended
            // set to true, and the Complete step carries it to the observer.
            setStep(
                CertificateIssuingStep.Complete(
                    infrastructureRepository.workflowDeeplink(
                        workflowWithUnion = union,
                        isUndepended = true,
                    ),
                ),
            )
        }
    }
}
