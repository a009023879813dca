/*
 * Provides lazy view-model delegates for fragments, reading an entity handle or a workflow plus
 * the wizard flag from the fragment's arguments and handing them to the matching factory.
 */
package idpoint.impl_window.common.common

import androidx.fragment.app.Fragment

import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.impl_window.common.helper.workFlow

inline fun <reified VM : UseCaseViewModel> Fragment.entityUseCaseViewModels(): Lazy<VM> =
    useCaseViewModels {
        val ctx = requireActivity().application as UseCaseApplicationHost
        // Absent arguments or key give handle 0.
        val entityHandle = arguments?.getInt("entity_handle", 0) ?: 0
        val isEmbeddedInWizard = arguments?.getBoolean("embedded_in_wizard", false) ?: false
        EntityUseCaseViewModelFactory(ctx.useCaseApplication, entityHandle, isEmbeddedInWizard)
    }

inline fun <reified VM : UseCaseViewModel> Fragment.workflowUseCaseViewModels(): Lazy<VM> =
    useCaseViewModels {
        val ctx = requireActivity().application as UseCaseApplicationHost
        // Without a workflow in the arguments, this falls back to ByHandle(0).
        val workflow = arguments?.workFlow() ?: WorkflowDefinition.ByHandle(0)
        val isEmbeddedInWizard = arguments?.getBoolean("embedded_in_wizard", false) ?: false
        WorkflowUseCaseViewModelFactory(ctx.useCaseApplication, workflow, isEmbeddedInWizard)
    }
