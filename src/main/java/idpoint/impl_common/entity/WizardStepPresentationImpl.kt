/*
 * Adapts a domain wizard step to its presentation form. The title and the status are derived
 * through the presentator once, on first access.
 */
package idpoint.impl_common.entity

import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWizardStep
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.entity.WizardStepPresentation

internal class WizardStepPresentationImpl(
    val wizardStep: IDPointWizardStep,
    val presentator: Presentator
) : WizardStepPresentation {

    /**
     * An explicit step title takes precedence; otherwise the generic description of the step type
     * is used.
     */
    override val readableTitle: String by lazy {
        wizardStep.title ?: presentator.workflowDescription(wizardStep.type)
    }
    override val readableInfo: String?
        get() = wizardStep.info
    override val readableStatus: Sticker by lazy {
        // The status uses a fixed natural-entity role and an unqualified variant, with no message
        // or time, and only the sticker is kept.
        presentator.workflowShortMessage(
            type = wizardStep.type,
            role = IDPointRole.NATURAL_ENTITY,
            certificateVariant = IDPointCertificateVariant.UNQUALIFIED,
            state = wizardStep.state,
            stateMessage = null,
            time = null
        ).sticker
    }
}
