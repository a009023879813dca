package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.Entity

interface WizardPresentation {
    val steps: List<WizardStepPresentation>
    val finalTitle: String?
    /**
     * Null when the wizard has no current step (it is finished).
     */
    val currentStep: Pair<Int, Entity>?
}
