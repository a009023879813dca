package idpoint.impl_collaboration.bootstrap

import idpoint.domain_interactor.integrity.IntegritySystemHashCalculating
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_usecase.bootstrap.BootstrapCommand
import idpoint.domain_usecase.bootstrap.BootstrapStep

@Suppress("MemberVisibilityCanBePrivate", "PropertyName")
class BootstrapProcess(
    credentialRepositoryCtor: () -> CredentialRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integritySystemHashCalculatingCtor: () -> IntegritySystemHashCalculating,
    integritySystemQuickHashCalculatingCtor: () -> IntegritySystemHashCalculating,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    val completion: () -> Unit
): AutoCloseable {
    /**
     * Assigning an observer immediately invokes it with the current step, so one attached late
     * still sees the screen in effect. COMPLETE never reaches it; completion is called instead.
     */
    var stepChangedObserver: ((BootstrapStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    private val credentialRepository: CredentialRepository = credentialRepositoryCtor.invoke()
    private val infrastructureRepository: InfrastructureRepository = infrastructureRepositoryCtor.invoke()
    private val systemHashCalculating: IntegritySystemHashCalculating =
        integritySystemHashCalculatingCtor.invoke()
    private val systemQuickHashCalculating: IntegritySystemHashCalculating =
        integritySystemQuickHashCalculatingCtor.invoke()
    private val lifecycleRepository: LifecycleRepository = lifecycleRepositoryCtor.invoke()

    /**
     * step is what the UI shows and state is the internal position. State can advance through
     * several stages without step changing, e.g. INTRO to ONBOARDING to WELCOME when both screens
     * are skipped.
     */
    private var step: BootstrapStep = BootstrapStep.Intro
    private var state: State = State.INTRO

    private var changedSystemHash: ByteArray? = null
    private var changedSystemQuickHash: ByteArray? = null

    override fun close() {
        systemHashCalculating.close()
        systemQuickHashCalculating.close()
    }

    private fun setStep(value: BootstrapStep) {
        step = value
        stepChangedObserver?.invoke(step)
    }

    /**
     * A command that does not match the current state is ignored, so repeated or stale taps are
     * harmless.
     */
    fun command(command: BootstrapCommand) {
        when (command) {
            BootstrapCommand.SkipIntro -> skipIntro()
            BootstrapCommand.SkipOnboarding -> skipOnboarding()
            BootstrapCommand.SkipWelcome -> skipWelcome()
            BootstrapCommand.RepeatEnvironmentCheck -> repeatCheckSystem()
            BootstrapCommand.ConfirmEnvironmentChange -> confirmEnvironmentChanged()
        }
    }

    private fun skipIntro() {
        if (state != State.INTRO) {
            return
        }
        onboarding()
    }

    private fun onboarding() {
        assert(state == State.INTRO)
        state = State.ONBOARDING

        // State still passes through ONBOARDING, because welcome() asserts it.
        if (lifecycleRepository.isApplicationOnboardingPresented) {
            welcome()
            return
        }
        setStep(BootstrapStep.Onboarding)
    }

    private fun skipOnboarding() {
        if (state != State.ONBOARDING) {
            return
        }
        lifecycleRepository.isApplicationOnboardingPresented = true
        welcome()
    }

    private fun welcome() {
        assert(state == State.ONBOARDING)
        state = State.WELCOME

        // Saved credentials or external-customer support bypass the welcome screen entirely.
        if (infrastructureRepository.isApplicationSupportsExternalCustomers || credentialRepository.credentials != null) {
            checkEnvironment()
            return
        }
        setStep(BootstrapStep.Welcome)
    }

    private fun skipWelcome() {
        if (state != State.WELCOME) {
            return
        }
        checkEnvironment()
    }

    private fun checkEnvironment() {
        // State stays WELCOME here because checkSystem() asserts it. PROHIBITED_ENVIRONMENT has no
        // outgoing command, so a VM or emulator start ends the flow.
        assert(state == State.WELCOME)

        if (infrastructureRepository.isVirtualMachineEnvironment) {
            infrastructureRepository.log("Авторизация: обнаружен запуск приложения в виртуальной среде")

            state = State.PROHIBITED_ENVIRONMENT
            setStep(BootstrapStep.VirtualMachineOrEmulatorEnvironment)
            return
        }

        if (infrastructureRepository.isEmulatorEnvironment) {
            infrastructureRepository.log("Авторизация: обнаружен запуск приложения в эмуляторе")

            state = State.PROHIBITED_ENVIRONMENT
            setStep(BootstrapStep.VirtualMachineOrEmulatorEnvironment)
            return
        }

        checkSystem()
    }

    private fun checkSystem() {
        assert(state == State.WELCOME)
        infrastructureRepository.log("Авторизация: вычисление контрольной суммы окружения")

        systemQuickHashCalculating.isActive
        // This callback asserts SYSTEM_HASH_CALCULATING, which is set only after
        // calculateSystemHash returns. It must therefore be delivered after this method finishes.
        systemQuickHashCalculating.calculateSystemHash { systemQuickHash ->
            assert(state == State.SYSTEM_HASH_CALCULATING)

            if (systemQuickHash == null) {
                infrastructureRepository.log("Авторизация: сбой при вычислении контрольной суммы окружения")
                state = State.SYSTEM_HASH_CALCULATING_FAILED
                setStep(BootstrapStep.EnvironmentCheckFailed)
                return@calculateSystemHash
            }

            // A matching quick hash skips the full hash calculation
            val actualSystemQuickHash = lifecycleRepository.integrityEnvironmentQuickHash
            if (actualSystemQuickHash?.contentEquals(systemQuickHash) == true) {
                infrastructureRepository.log("Авторизация: контрольная сумма окружения совпала с вычисленной ранее")
                state = State.COMPLETE
                completion.invoke()
                return@calculateSystemHash
            }

            // The state stays SYSTEM_HASH_CALCULATING and the EnvironmentCheck step stays on
            // screen during the full calculation.
            this.checkSystemForFullHash(systemQuickHash)
        }
        state = State.SYSTEM_HASH_CALCULATING
        setStep(BootstrapStep.EnvironmentCheck)
    }

    private fun checkSystemForFullHash(systemQuickHash: ByteArray) {
        assert(state == State.SYSTEM_HASH_CALCULATING)
        infrastructureRepository.log("Авторизация: вычисление контрольной суммы окружения")

        systemHashCalculating.isActive
        systemHashCalculating.calculateSystemHash { systemHash ->
            assert(state == State.SYSTEM_HASH_CALCULATING)

            if (systemHash == null) {
                infrastructureRepository.log("Авторизация: сбой при вычислении контрольной суммы окружения")
                state = State.SYSTEM_HASH_CALCULATING_FAILED
                setStep(BootstrapStep.EnvironmentCheckFailed)
                return@calculateSystemHash
            }

            val actualSystemHash = lifecycleRepository.integrityEnvironmentHash
            if (actualSystemHash == null) {
                infrastructureRepository.log("Авторизация: отсутствует вычисленная ранее контрольная сумма окружения")

                // On the first run there is nothing to compare against, so the current environment
                // is accepted and both hashes are stored.
                lifecycleRepository.integrityEnvironmentHash = systemHash
                lifecycleRepository.integrityEnvironmentQuickHash = systemQuickHash

                state = State.COMPLETE
                completion.invoke()
                return@calculateSystemHash
            }

            if (systemHash.contentEquals(actualSystemHash)) {
                infrastructureRepository.log("Авторизация: контрольная сумма окружения совпала с вычисленной ранее")

                // The full hash matched while the quick hash did not, so the quick hash is
                // refreshed to let the next start skip the full calculation.
                lifecycleRepository.integrityEnvironmentQuickHash = systemQuickHash

                state = State.COMPLETE
                completion.invoke()
                return@calculateSystemHash
            }

            infrastructureRepository.log("Авторизация: контрольная сумма окружения изменилась")
            // New hashes are held in memory, not persisted, until the user confirms the change.
            // Declining leaves the stored hashes untouched.
            assert(changedSystemHash == null && changedSystemQuickHash == null)

            changedSystemHash = systemHash
            changedSystemQuickHash = systemQuickHash

            state = State.SYSTEM_HASH_CHANGED
            setStep(BootstrapStep.EnvironmentChanged)
        }
    }

    private fun repeatCheckSystem() {
        if (state != State.SYSTEM_HASH_CALCULATING_FAILED) {
            return
        }
        // Reset to WELCOME because checkSystem() asserts that state, and the quick hash is
        // recomputed from scratch.
        state = State.WELCOME
        checkSystem()
    }

    private fun confirmEnvironmentChanged() {
        if (state != State.SYSTEM_HASH_CHANGED) {
            return
        }
        assert(changedSystemHash != null && changedSystemQuickHash != null)

        lifecycleRepository.integrityEnvironmentHash = changedSystemHash
        lifecycleRepository.integrityEnvironmentQuickHash = changedSystemQuickHash

        // Cleared so the held values cannot be stored again by a later confirmation.
        changedSystemHash = null
        changedSystemQuickHash = null

        state = State.COMPLETE
        completion.invoke()
    }

    /**
     * Only the forward transitions, plus SYSTEM_HASH_CALCULATING_FAILED back to WELCOME, are
     * possible. COMPLETE and PROHIBITED_ENVIRONMENT are final.
     */
    private enum class State {
        INTRO,
        ONBOARDING,
        WELCOME,
        PROHIBITED_ENVIRONMENT,
        SYSTEM_HASH_CALCULATING,
        SYSTEM_HASH_CALCULATING_FAILED,
        SYSTEM_HASH_CHANGED,
        COMPLETE
    }
}
