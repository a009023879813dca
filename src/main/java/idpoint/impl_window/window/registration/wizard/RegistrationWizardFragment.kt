/*
 * Drives the registration wizard as a series of phases on top of the base wizard fragment. Each
 * present call first moves currentPhase, rebuilding the step list through updateSteps when the
 * phase or its in-progress flag changes, and then queues the matching base request. The list holds
 * two fixed steps, then a third slot filled by the first wizardSteps entry or else by the fixed
 * third step, then the remaining wizardSteps. With isPhase3Disabled the third slot is left out,
 * including the wizardSteps entry that would fill it.
 */
package idpoint.impl_window.window.registration.wizard

import idpoint.domain_presentation.common.Entity
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.fragment.user_hint.UserHintDescription
import idpoint.impl_window.common.helper.agreementActiveCardInfoString
import idpoint.impl_window.common.helper.agreementCardTitleString
import idpoint.impl_window.common.helper.agreementCompleteCardInfoString
import idpoint.impl_window.common.wizard.WizardStepStatus

import iit.trustx.view.ViewSurface

open class RegistrationWizardFragment : RegistrationWizardBaseFragment() {

    /**
     * Declaration order matters: updateSteps compares phases with <=, so a phase shows as active
     * up to and including itself and as complete once a later phase is current.
     */
    private enum class Phase {
        BEGIN,
        PHASE1,
        PHASE2,
        PHASE3,
        STEPS,
        END
    }

    private companion object {
        const val PHASE1_STEP_INDEX = 0
        const val PHASE2_STEP_INDEX = 1
        const val PHASE3_STEP_INDEX = 2
    }

    private var currentPhase = Phase.BEGIN
    private var currentPhaseInProgress: Boolean = false

    /**
     * Number of slots before the extra wizard steps, 3 or 2; presentStepPhaseEntity uses it to map
     * wizard-step indices.
     */
    private var baseStepsCount = 3
    /**
     * Disabling while in PHASE3 steps back to PHASE2, then the list is rebuilt; assigning the
     * current value does nothing.
     */
    internal var isPhase3Disabled = false
        set(value) {
            if (field == value) return
            field = value

            if (value && (currentPhase == Phase.PHASE3)) {
                currentPhase = Phase.PHASE2
            }

            updateSteps()
        }

    /**
     * Изначально отображаемые шаги для прохода регистрации (внутренние)
     */
    internal var wizardSteps: List<WizardStepDescription> = emptyList()
        set(value) {
            // Every assignment rebuilds the steps, even when the new list is equal to the old one.
            field = value
            updateSteps()
        }

    /**
     * E.g. currentPhase PHASE2 with progress on: phase 1 shows its complete text, phase 2 is
     * PROGRESS and phase 3 is ACTIVE.
     */
    private fun updateSteps() {
        val phase1Description = if (currentPhase <= Phase.PHASE1) {
            getPhase1ActiveDescription(currentPhase == Phase.PHASE1 && currentPhaseInProgress)
        } else {
            getPhase1CompleteDescription(currentPhase == Phase.PHASE1 && currentPhaseInProgress)
        }

        val phase2Description = if (currentPhase <= Phase.PHASE2) {
            getPhase2ActiveDescription(currentPhase == Phase.PHASE2 && currentPhaseInProgress)
        } else {
            getPhase2CompleteDescription(currentPhase == Phase.PHASE2 && currentPhaseInProgress)
        }

        val phase3Description = if (currentPhase <= Phase.PHASE3) {
            getPhase3ActiveDescription(currentPhase == Phase.PHASE3 && currentPhaseInProgress)
        } else {
            getPhase3CompleteDescription(currentPhase == Phase.PHASE3 && currentPhaseInProgress)
        }

        // With wizardSteps [A, B, C], the third slot shows A instead of the fixed third step,
        // followed by B and C; with no wizardSteps the fixed description is used.
        val phase3ExtraSteps = wizardSteps.toMutableList()
        val phase3Introduction = when {
            phase3ExtraSteps.isNotEmpty() -> phase3ExtraSteps.removeAt(0)
            else -> phase3Description
        }

        val steps = mutableListOf(phase1Description, phase2Description)
        baseStepsCount = 3
        // When disabled, the third slot is dropped; the extras still start from the second
        // wizardSteps entry.
        if (isPhase3Disabled) {
            baseStepsCount = 2
        } else {
            steps.add(phase3Introduction)
        }
        steps += phase3ExtraSteps
        super.updateSteps(steps)
    }

    /**
     * Begin and end phases show a full-screen common view; only END enables all steps.
     */
    internal fun presentBeginPhaseView(stepViewSetter: (ViewSurface) -> Unit) {
        if (currentPhase != Phase.BEGIN) {
            currentPhase = Phase.BEGIN
            currentPhaseInProgress = false
            updateSteps()
        }

        presentCommonView(stepViewSetter, wizardCompleted = false)
    }

    internal fun presentEndPhaseView(stepViewSetter: (ViewSurface) -> Unit) {
        if (currentPhase != Phase.END) {
            currentPhase = Phase.END
            currentPhaseInProgress = false
            updateSteps()
        }

        presentCommonView(stepViewSetter, wizardCompleted = true)
    }

    internal fun presentPhase1View(
        inProgress: Boolean,
        forceOpen: Boolean = false,
        hint: UserHintDescription? = null,
        stepViewSetter: (ViewSurface) -> Unit
    ) {
        // Steps are rebuilt only when the phase or the progress flag changes; the view request is
        // queued either way.
        if (currentPhase != Phase.PHASE1 || (currentPhaseInProgress != inProgress)) {
            currentPhase = Phase.PHASE1
            currentPhaseInProgress = inProgress
            updateSteps()
        }

        presentStepView(
            stepViewSetter = stepViewSetter,
            stepIndex = PHASE1_STEP_INDEX,
            forceOpen = forceOpen,
            hint = hint
        )
    }

    internal fun presentPhase2View(
        inProgress: Boolean,
        hint: UserHintDescription? = null,
        stepViewSetter: (ViewSurface) -> Unit
    ) {
        if (currentPhase != Phase.PHASE2 || (currentPhaseInProgress != inProgress)) {
            currentPhase = Phase.PHASE2
            currentPhaseInProgress = inProgress
            updateSteps()
        }

        presentStepView(stepViewSetter, PHASE2_STEP_INDEX, false, hint)
    }

    internal fun presentPhase3View(
        inProgress: Boolean,
        hint: UserHintDescription? = null,
        stepViewSetter: (ViewSurface) -> Unit
    ) {
        // With the third phase disabled, the request is served as phase 2, which then takes the
        // view and the hint.
        if (isPhase3Disabled) {
            presentPhase2View(inProgress, hint, stepViewSetter)
            return
        }

        if (currentPhase != Phase.PHASE3 || (currentPhaseInProgress != inProgress)) {
            currentPhase = Phase.PHASE3
            currentPhaseInProgress = inProgress
            updateSteps()
        }

        presentStepView(stepViewSetter, PHASE3_STEP_INDEX, false, hint)
    }

    /**
     * A null pair clears the extension entity through the base class.
     */
    internal fun presentStepPhaseEntity(
        wizardIndexWithEntity: Pair<Int, Entity>?,
        needsRefreshEntity: Boolean = false
    ) {
        if (currentPhase != Phase.STEPS) {
            currentPhase = Phase.STEPS
            currentPhaseInProgress = false
            updateSteps()
        }

        val wizardIndexInWizardSteps = if (wizardIndexWithEntity != null) {
            wizardIndexWithEntity.first
        } else {
            null
        }
        // Maps a wizardSteps index to a wizard position. With three slots, index 0 lands on 2 (the
        // slot it fills) and index 1 on 3; with two slots, index 1 lands on 2.
        val baseIndex = if (wizardIndexInWizardSteps != null) {
            baseStepsCount + wizardIndexInWizardSteps - 1
        } else {
            null
        }

        val entity = wizardIndexWithEntity?.second
        presentEntity(entity, baseIndex, needsRefreshEntity = needsRefreshEntity)
    }

    /**
     * Phase 1 texts come from the environment reached through the application context, which must
     * implement PresentationContextHost; requireContext means the fragment must be attached.
     */
    private fun getPhase1ActiveDescription(inProgress: Boolean): WizardStepDescription {
        return WizardStepDescription(
            title=
                (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.agreementCardTitleString,
            info=
                (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.agreementActiveCardInfoString,
            status=
                if (inProgress) {
                    WizardStepStatus.PROGRESS
                } else {
                    WizardStepStatus.ACTIVE
                }
        )
    }

    private fun getPhase1CompleteDescription(inProgress: Boolean): WizardStepDescription {
        return WizardStepDescription(
            title=
                (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.agreementCardTitleString,
            info=
                (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.agreementCompleteCardInfoString,
            status=
                if (inProgress) {
                    WizardStepStatus.PROGRESS
                } else {
                    WizardStepStatus.COMPLETE
                }
        )
    }

    /**
     * Phase 2 and 3 use fixed texts through T; only the status depends on inProgress.
     */
    private fun getPhase2ActiveDescription(inProgress: Boolean): WizardStepDescription {
        return WizardStepDescription(
            title = T("Защита личных данных"),
            info = T("Установите надежный пароль для защиты ваших данных"),
            status = if (inProgress) WizardStepStatus.PROGRESS else WizardStepStatus.ACTIVE
        )
    }

    private fun getPhase2CompleteDescription(inProgress: Boolean): WizardStepDescription {
        return WizardStepDescription(
            title = T("Защита личных данных"),
            info = T("Пароль для защиты данных установлен"),
            status = if (inProgress) WizardStepStatus.PROGRESS else WizardStepStatus.COMPLETE
        )
    }

    private fun getPhase3ActiveDescription(inProgress: Boolean): WizardStepDescription {
        return WizardStepDescription(
            title = T("Идентификация личности"),
            info = T("Пройдите процедуру подтверждения личности"),
            status = if (inProgress) WizardStepStatus.PROGRESS else WizardStepStatus.ACTIVE
        )
    }

    private fun getPhase3CompleteDescription(inProgress: Boolean): WizardStepDescription {
        return WizardStepDescription(
            title = T("Идентификация личности"),
            info = T("Личность подтверждена"),
            status = if (inProgress) WizardStepStatus.PROGRESS else WizardStepStatus.COMPLETE
        )
    }
}
