package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.Entity

interface WizardPresentation {
    val steps: List<WizardStepPresentation>
    val finalTitle: String
    /**
     * Not nullable, so an implementation must always supply a current step with its Entity.
     */
    val currentStep: Pair<Int, Entity>
}
