/*
 * Immutable wizard view data: the presentation steps, an optional current step as an index plus an
 * entity, and a final title, all defaulting to empty or null.
 */
package idpoint.impl_common.entity

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.entity.WizardPresentation
import idpoint.domain_presentation.entity.WizardStepPresentation

internal data class WizardPresentationImpl(
    override val steps: List<WizardStepPresentation> = emptyList(),
    override val currentStep: Pair<Int, Entity>? = null,
    override val finalTitle: String? = null
) : WizardPresentation
