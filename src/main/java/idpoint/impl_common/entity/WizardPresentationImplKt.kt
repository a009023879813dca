/*
 * Builds a wizard presentation from a workflows-with-wizard record, or an empty one.
 */
package idpoint.impl_common.entity

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.toEntity
import idpoint.domain_presentation.entity.WizardPresentation
import idpoint.impl_common.helper.firstExecutableWorkflow

fun IDPointWorkflowsWithWizard.toWizard(presentator: Presentator): WizardPresentation {
    // A missing wizard gives no steps here and no final title below.
    val steps = wizard?.steps?.map { WizardStepPresentationImpl(it, presentator) } ?: emptyList()
    // The current step is the wizard step containing the first executable workflow
    val currentStep = workflows.firstExecutableWorkflow?.let { (info) ->
        wizard?.steps?.indexOfFirst { it.workflows.contains(info.handle) }
            ?.takeIf { it >= 0 }
            ?.let { index ->
                info.mainInfo.type.toEntity(workflowHandle = info.handle)
                    ?.let { index to it }
        }
    }

    return WizardPresentationImpl(steps, currentStep, wizard?.finalTitle)
}

fun emptyWizard(): WizardPresentation {
    return WizardPresentationImpl()
}
